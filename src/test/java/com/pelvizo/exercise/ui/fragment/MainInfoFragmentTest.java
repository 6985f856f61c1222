package com.pelvizo.exercise.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.ui.activity.CommonWebActivity;
import com.pelvizo.exercise.ui.holder.NewsListBodyHolder;
import com.pelvizo.exercise.ui.holder.NewsListHeadHolder;
import com.pelvizo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class MainInfoFragmentTest extends AppTestBase {

    /** The main screen on its news tab, as a logged-in user opens it, once the tabs have come. */
    public static MainActivity openNewsTab() {
        logIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_info);
        waitFor("the news tabs", () -> !tabTitles(main).isEmpty());
        return main;
    }

    public static String tabTitles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.fragment_main_info_tablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    /** The news list of the tab page shown now, once it has items. */
    public static RecyclerView shownList(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.fragment_main_info_viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView list = page.findViewById(R.id.fragment_main_3rd_recycler_view);
        waitFor("the news", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Scrolls the list to a row and returns the row's view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger pull over a news list, down the pictures' column: under Robolectric's font metrics
     * a title's line is taller than its box, so a title says it can scroll and keeps a pull that
     * starts on it.
     */
    public static void pullNews(View refresh, boolean down) {
        float x = refresh.getWidth() - 40, y = refresh.getHeight() / 2f;
        float step = down ? refresh.getHeight() / 4f : -refresh.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + 4 * step, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachTabListsItsNewsAndAnItemOpensInTheViewer() {
        MainActivity main = openNewsTab();
        // the user's tabs: the two fixed ones and the chosen one
        assertEquals("推荐 政策法规 行业动态", tabTitles(main));

        RecyclerView list = shownList(main);
        assertEquals(10, list.getAdapter().getItemCount());
        // the first item is the large one: title, summary, source, the city its postal code names, time, image
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof NewsListHeadHolder);
        String head = screenText(row(list, 0));
        assertTrue(head, head.startsWith("2024年度安全员C证考试报名通知发布\n2024年度建筑施工企业专职安全生产管理人员"));
        assertTrue(head, head.contains("…\n浙江省建设厅\n杭州\n20"));
        ImageView image = row(list, 0).findViewById(R.id.item_news_list_head_iv);
        // the picture takes the place of the placeholder (a plain bitmap of the app's own) once it has come
        waitFor("the picture", () -> !(image.getDrawable() instanceof BitmapDrawable));
        // the others are the small ones
        View second = row(list, 1);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof NewsListBodyHolder);
        assertTrue(screenText(second), screenText(second).startsWith("二级建造师继续教育在线学习平台上线\n杭州建设发布\n杭州\n20"));
        View third = row(list, 2);
        assertTrue(screenText(third), screenText(third).contains("\n宁波\n"));

        // another tab lists its own news
        TabLayout tabs = main.findViewById(R.id.fragment_main_info_tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView policy = shownList(main);
        assertEquals(3, policy.getAdapter().getItemCount());
        View first = row(policy, 0);
        assertTrue(screenText(first), screenText(first).startsWith("《建设工程安全生产管理条例》重点条款解读\n"));
        assertTrue(screenText(first), screenText(first).contains("\n北京\n"));

        // an item opens in the web page viewer
        click(first);
        CommonWebActivity web = follow(main, CommonWebActivity.class);
        assertEquals("资讯", web.getIntent().getStringExtra("title"));
        assertEquals("https://api.quizhub.example:9090/restful/page/news/521?token="
                        + SP.getToken(RuntimeEnvironment.getApplication()) + "&platform=1",
                shadowOf((WebView) web.findViewById(R.id.activity_common_web_webView)).getLastLoadedUrl());
    }

    @Test
    public void loadMoreGoesOnFromMinIdAndRefreshStartsOver() {
        MainActivity main = openNewsTab();
        RecyclerView list = shownList(main);
        View refresh = main.findViewById(R.id.fragment_main_3rd_smart_refresh_layout);
        assertEquals(10, list.getAdapter().getItemCount());

        // at the end of the list, pull up for the next page
        row(list, 9);
        pullNews(refresh, false);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 13);
        assertTrue(screenText(row(list, 12)).startsWith("继续教育学时认定办法公布\n"));

        // pull down at the top: the first page again, and loading more starts after it anew
        row(list, 0);
        pullNews(refresh, true);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertTrue(screenText(row(list, 0)).startsWith("2024年度安全员C证考试报名通知发布\n"));
        row(list, 9);
        pullNews(refresh, false);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 13);
        assertTrue(screenText(row(list, 10)).startsWith("脚手架搭设与拆除安全技术要点\n"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheNewsShown() {
        MainActivity main = openNewsTab();
        RecyclerView list = shownList(main);
        View refresh = main.findViewById(R.id.fragment_main_3rd_smart_refresh_layout);
        row(list, 9);
        StandInServer.stop();
        try {
            pullNews(refresh, false);
            waitFor("the failure", () -> "网络错误，请稍后重试".equals(lastToast()));
            assertTrue(list.isShown());
            assertEquals(10, list.getAdapter().getItemCount());
        } finally {
            StandInServer.start();
        }
    }
}
