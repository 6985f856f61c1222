/*
 * Drives the home tab of the main screen against StandInServer's catalogue. It waits for the
 * categories, banner and notice to load, then taps banner pages and a category and inspects the
 * intents they start. Banner pages are located by their left edge rather than by child index. The
 * turn timer is advanced with Robolectric's looper clock, so each page is clicked while it is the
 * current one. The second test puts a single banner into the catalogue whose turn parameter has no
 * params list.
 */
package com.pelvizo.exercise.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.activity.CategoryDetailsActivity;
import com.pelvizo.exercise.ui.activity.CommonWebActivity;
import com.pelvizo.exercise.ui.activity.ExamActivity;
import com.pelvizo.exercise.ui.activity.OnlineExamActivity;
import com.pelvizo.standin.StandInServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MainHomeFragmentTest extends AppTestBase {

    /** The banner page laid out at this position (ViewPager places page n at n widths). */
    private static View page(ViewPager pager, int position) {
        // Looks for the child whose left edge is position times the pager width; with a 1080-pixel
        // pager, page 2 is the child whose left is 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // A page that is not laid out fails the test with its position instead of returning null.
        throw new AssertionError("no banner page " + position);
    }

    /**
     * The shadow hands out each started intent once, so every click is read against only what it
     * started.
     */
    private static Intent clickPage(MainActivity main, ViewPager pager, int position) {
        click(page(pager, position));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsTurningBannerNoticeAndCategoriesAndSendsThePushId() {
        logIn();
        MainActivity main = start(MainActivity.class);
        RecyclerView categories = main.findViewById(R.id.fragment_main_1st_recyclerview);
        // Waiting on the adapter counts lets the asynchronous loads finish before any view is
        // read; the catalogue gives three categories and three banners.
        waitFor("the categories", () -> categories.getAdapter().getItemCount() == 3);
        // The banner widget holds its ViewPager as its first child, which is where the pager is
        // taken from.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.fragment_main_1st_banner)).getChildAt(0);
        waitFor("the banner", () -> pager.getAdapter().getCount() == 3);
        TextView notice = main.findViewById(R.id.fragment_main_1st_bottomLayout_tv);
        waitFor("the notice", () -> notice.getText().length() > 0);
        assertTrue(notice.getText().toString().startsWith("三类人员安全生产知识在线模考（第5期）正在进行，请及时参加"));
        // A TextView's marquee only runs while the view is selected, so isSelected stands in for
        // the scrolling line.
        assertTrue("the notice line scrolls", notice.isSelected());
        // Waits until the registration id that JPush reports for the app equals the one
        // StandInServer.registrationId gives for that number.
        waitFor("the push id", () -> JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication())
                .equals(StandInServer.registrationId("13800000001")));

        // page 1 is a web page; every 3 s the banner turns to the next, whose turn parameter names an activity
        assertEquals(0, pager.getCurrentItem());
        Intent web = clickPage(main, pager, 0);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("2024年安全员考试备考指南", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/page/banner/1"));

        // Three seconds on the main looper clock fire the turn timer once, moving the pager from
        // page 0 to page 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(OnlineExamActivity.class.getName(), clickPage(main, pager, 1).getComponent().getClassName());

        // One second was already spent before the click, so two more make the next 3-second period
        // (1 + 2), and the pager now shows page 2.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent exam = clickPage(main, pager, 2);
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        // The third banner's params list supplies questionId and qType, which arrive as string
        // extras.
        assertEquals("2002", exam.getStringExtra("questionId"));
        assertEquals("7", exam.getStringExtra("qType"));

        // the second category opens its detail screen
        click(categories.getChildAt(1).findViewById(R.id.item_home_fragment_category_imageview));
        CategoryDetailsActivity details = follow(main, CategoryDetailsActivity.class);
        // The category id is an int extra; the default 0 would show up if the extra were missing.
        assertEquals(102, details.getIntent().getIntExtra(CategoryDetailsActivity.EXTRA_CATEGORY_ID, 0));
        assertEquals("七大员", details.getIntent().getStringExtra(CategoryDetailsActivity.EXTRA_CATEGORY_NAME));
        // The sub-categories load after the detail screen opens, so the test polls its text until
        // 质量员 appears.
        waitFor("the sub-categories", () -> screenText(details.getWindow().getDecorView()).contains("质量员"));
    }

    @Test
    public void aBannerWhoseScreenTakesNoExtrasOpensIt() throws IOException {
        // one banner naming a screen that takes no extras: its turn parameter has no params list
        JsonObject turn = new JsonObject();
        // The turn parameter holds only className and bgTransparency, so the app must start the
        // screen with no params list to read.
        turn.addProperty("className", OnlineExamActivity.class.getName());
        turn.addProperty("bgTransparency", 0);
        JsonObject banner = new JsonObject();
        banner.addProperty("id", 4);
        banner.addProperty("title", "在线模考");
        banner.addProperty("img", "banner-2.png");
        banner.add("turn", turn);
        JsonArray banners = new JsonArray();
        banners.add(banner);
        // The one-banner array is added to the catalogue data through withCatalogue, and the body
        // logs in and opens the main screen.
        withCatalogue(data -> data.add("banners", banners), () -> {
            logIn();
            MainActivity main = start(MainActivity.class);
            ViewPager pager = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.fragment_main_1st_banner)).getChildAt(0);
            // Both counts must reach one, so the single page is laid out when page searches the
            // pager's children for it.
            waitFor("the banner", () -> pager.getAdapter().getCount() == 1 && pager.getChildCount() == 1);
            // With one banner there is no turn to wait for; clicking page 0 must start
            // OnlineExamActivity.
            assertEquals(OnlineExamActivity.class.getName(), clickPage(main, pager, 0).getComponent().getClassName());
        });
    }
}
