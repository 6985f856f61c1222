/*
 * Tests the category detail screen, started with a category id and name in the same extras the
 * home tab uses. openCategory waits until the first quick button's label is on screen, which shows
 * the list has been filled. tap clicks a label and takes the intent it started, so each check
 * reads the extras the screen passes on: the category id for recent and mistake screens, and a
 * search type id and category type for a sub-category's question bank. openCategory and
 * fromCategory are package-visible so other tests can reach screens through this one.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvizo.exercise.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CategoryDetailsActivityTest extends AppTestBase {

    /** The detail screen as the home tab opens it for a category. */
    static CategoryDetailsActivity openCategory(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class);
        intent.putExtra("extra_category_id", id);
        intent.putExtra("extra_category_name", name);
        CategoryDetailsActivity details = start(CategoryDetailsActivity.class, intent);
        // Polls the whole decor view's text until "最近浏览" appears.
        waitFor("the sub-categories", () -> screenText(details.getWindow().getDecorView()).contains("最近浏览"));
        return details;
    }

    /** Taps a quick button of a category's detail screen and opens the screen it starts. */
    static <T extends Activity> T fromCategory(int id, String name, String button, Class<T> type) {
        // fromCategory opens the screen, clicks the button by its visible text, and follow from
        // AppTestBase returns the activity that click started, typed as T.
        CategoryDetailsActivity details = openCategory(id, name);
        clickText(details.getWindow().getDecorView(), button);
        return follow(details, type);
    }

    private static Intent tap(CategoryDetailsActivity details, String text) {
        // getNextStartedActivity consumes the intent; it is null if the click started nothing, and
        // the caller's getComponent then throws.
        clickText(details.getWindow().getDecorView(), text);
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void quickButtonsAndSubCategoriesOpenTheirScreens() {
        logIn();
        CategoryDetailsActivity details = openCategory(101, "三类人员");
        // screenText puts a newline after each row: the three quick buttons first, then the group
        // title and its two sub-categories.
        assertEquals("最近浏览\n在线模考\n错题集\n安全生产考核（A/B/C证）\n章节练习\n历年真题\n",
                screenText(details.findViewById(com.pelvizo.exercise.R.id.activity_category_details_recycler_view)));

        Intent recent = tap(details, "最近浏览");
        assertEquals(MyQuestionActivity.class.getName(), recent.getComponent().getClassName());
        // The id given to openCategory (101) is forwarded unchanged to the recent-questions
        // screen.
        assertEquals(101, recent.getIntExtra("extra_category_id", 0));
        assertEquals(OnlineExamActivity.class.getName(), tap(details, "在线模考").getComponent().getClassName());
        Intent mistakes = tap(details, "错题集");
        assertEquals(MistakeListActivity.class.getName(), mistakes.getComponent().getClassName());
        assertEquals(101, mistakes.getIntExtra("extra_category_id", 0));

        Intent bank = tap(details, "历年真题");
        assertEquals(QuestionBankActivity.class.getName(), bank.getComponent().getClassName());
        // Within category 101, "历年真题" opens the bank with searchTypeId 1012 and categoryType "2";
        // the test at 371 expects 1022 and "1" for a sub-category of 102.
        assertEquals(1012L, bank.getLongExtra("searchTypeId", 0));
        assertEquals("2", bank.getStringExtra("categoryType"));
    }

    @Test
    public void aSubCategoryOfTheSecondGroupOpensItsOwnBank() {
        logIn();
        CategoryDetailsActivity details = openCategory(102, "七大员");
        Intent bank = tap(details, "岗位实务");
        assertEquals(1022L, bank.getLongExtra("searchTypeId", 0));
        assertEquals("1", bank.getStringExtra("categoryType"));
    }
}
