/*
 * Drives the question-bank screen through its UI and checks the list text and the intents its rows
 * start. Each test logs in and may save answers first. It then opens the bank from a category's
 * detail screen or from the me tab. openBank and its wait return a screen that has finished its
 * first load, and rows flattens the recycler into newline-separated text. tapRow clicks a row by
 * its title and takes the intent that the click started.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QuestionBankActivityTest extends AppTestBase {

    /**
     * Titles of the two papers listed under category 101's 章节练习; assertions match rows against
     * them.
     */
    private static final String CHAPTER1 = "安全生产法律法规（第一章）";
    private static final String CHAPTER2 = "安全生产管理知识（第二章）";

    /** The bank of a sub-category, opened from its category's detail screen. */
    private static QuestionBankActivity openBank(int category, String categoryName, String child) {
        CategoryDetailsActivity details = CategoryDetailsActivityTest.openCategory(category, categoryName);
        clickText(details.getWindow().getDecorView(), child);
        QuestionBankActivity bank = follow(details, QuestionBankActivity.class);
        // The wait also ends on a toast, so a load that comes back empty and only toasts does not
        // stall until the timeout.
        waitFor("the papers", () -> !rows(bank).isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        return bank;
    }

    private static String rows(QuestionBankActivity bank) {
        return screenText(bank.findViewById(R.id.activity_question_bank_recyclerLayout));
    }

    private static Intent tapRow(QuestionBankActivity bank, String name) {
        clickText(bank.findViewById(R.id.activity_question_bank_recyclerLayout), name);
        // getNextStartedActivity takes the intent off the shadow's queue, so each tap must be read
        // once; it is null if the click started nothing.
        return shadowOf(bank).getNextStartedActivity();
    }

    @Test
    public void bankListsPapersWithProgressAndOpensOne() {
        logIn();
        saveAnswer(1001, 1, "A");
        saveAnswer(1001, 2, "B");
        QuestionBankActivity bank = openBank(101, "三类人员", "章节练习");
        // Each row reads title, buyer count, label, progress and button. Two saved answers on
        // paper 1001 show as 25% with 继续答题, while the untouched paper shows 0% with 立即做题.
        assertEquals(CHAPTER1 + "\n1\n人已购买\n25%\n继续答题\n" + CHAPTER2 + "\n0\n人已购买\n0%\n立即做题\n", rows(bank));

        // The exercise intent carries the paper id as a long and the question type as an int.
        Intent exercise = tapRow(bank, CHAPTER1);
        assertEquals(ExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(1001L, exercise.getLongExtra("questionId", 0));
        assertEquals(1, exercise.getIntExtra("qType", 0));
    }

    @Test
    public void pullUpPagesOnFromMinIdAndPullDownStartsAgain() {
        logIn();
        QuestionBankActivity bank = openBank(101, "三类人员", "章节练习");
        View refresh = bank.findViewById(R.id.activity_question_bank_refreshLayout);

        ShadowToast.reset();
        // Pulling up asks for the page after the rows already shown. With only two papers there is
        // none, so the screen toasts 没有更多数据 and keeps its rows.
        pull(refresh, false);
        waitFor("the next page", () -> "没有更多数据".equals(lastToast()));
        // Rows are counted by splitting on 人已购买: two rows give three pieces, hence the minus one.
        assertEquals(2, rows(bank).split("人已购买").length - 1);

        saveAnswer(1002, 1, "A");
        saveAnswer(1002, 2, "A");
        saveAnswer(1002, 3, "ABC");
        // Pulling down reloads the first page, so the answers just saved on 1002 show up as 50%.
        // The count stays at 2, which proves the page replaced the rows rather than being
        // appended.
        pull(refresh, true);
        waitFor("the refreshed first page", () -> rows(bank).contains("50%"));
        assertEquals(2, rows(bank).split("人已购买").length - 1);
    }

    @Test
    public void typeAndFreeFiltersReloadTheList() {
        logIn();
        QuestionBankActivity bank = openBank(101, "三类人员", "章节练习");
        // The type filter's label is filled from the opened category only after loading, so the
        // test waits for it before tapping.
        waitFor("the type filter", () -> text(bank, R.id.activity_question_bank_selLayout1_tv).equals("三类人员"));
        click(bank, R.id.activity_question_bank_selLayout1);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.activity_question_bank_screenView1).getVisibility());
        // Choosing another type reloads the list with that category's papers and drops the chapter
        // papers.
        clickText(bank.findViewById(R.id.activity_question_bank_screenView1), "七大员");
        assertEquals("七大员", text(bank, R.id.activity_question_bank_selLayout1_tv));
        waitFor("the other category's papers", () -> rows(bank).contains("施工员专业基础知识（一）"));
        assertTrue(rows(bank).contains("质量员岗位实务（一）"));
        assertTrue(!rows(bank).contains(CHAPTER1));

        // A second bank, for 历年真题, whose list includes a paid exam paper.
        QuestionBankActivity paid = openBank(101, "三类人员", "历年真题");
        assertTrue(rows(paid).contains("2023年三类人员考核真题（C证）"));
        click(paid, R.id.activity_question_bank_selLayout2);
        ShadowToast.reset();
        clickText(paid.findViewById(R.id.activity_question_bank_screenView2), "免费");
        // The 免费 filter returns nothing: the list empties, 暂无数据 is toasted, and the label keeps
        // the choice.
        waitFor("the free papers", () -> "暂无数据".equals(lastToast()));
        assertEquals("", rows(paid));
        assertEquals("免费", text(paid, R.id.activity_question_bank_selLayout2_tv));
        click(paid, R.id.activity_question_bank_selLayout2);
        clickText(paid.findViewById(R.id.activity_question_bank_screenView2), "全部");
        waitFor("all papers", () -> rows(paid).contains("2023年三类人员考核真题（C证）"));
    }

    @Test
    public void intensivePracticeFromTheMeTabListsPapersWithMistakes() {
        logIn();
        saveAnswer(1002, 1, "B");
        saveAnswer(1002, 3, "A");
        saveAnswer(1001, 1, "B");
        saveAnswer(1004, 1, "A");
        QuestionBankActivity bank = fromMeTab(R.id.fragment_main_4th_intensifyExe_layout, QuestionBankActivity.class);
        // The me tab's row marks the screen as intensive practice through the optionType extra.
        assertEquals(QuestionBankActivity.IntensifyExercise, bank.getIntent().getIntExtra("optionType", 0));
        waitFor("the papers", () -> !rows(bank).isEmpty());
        String rows = rows(bank);
        // The rows text is the failure message, so a failed check shows what was listed. The paper
        // with two saved answers comes first.
        assertTrue(rows, rows.startsWith(CHAPTER2) && rows.contains(CHAPTER1) && !rows.contains("施工员"));

        assertEquals(1002L, tapRow(bank, CHAPTER2).getLongExtra("questionId", 0));
    }
}
