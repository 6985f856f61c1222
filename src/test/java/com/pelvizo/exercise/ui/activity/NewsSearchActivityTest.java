package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.fragment.MainInfoFragmentTest;
import com.pelvizo.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class NewsSearchActivityTest extends AppTestBase {

    /** The search screen, opened from the news tab header's search button, once the hot tags have come. */
    private static NewsSearchActivity openSearch() {
        // The header's right-hand button opens the search screen. The helper waits until the tag
        // adapter has items, so callers can assert on the tags at once.
        MainActivity main = MainInfoFragmentTest.openNewsTab();
        click(main.findViewById(R.id.fragment_main_info_header_layout).findViewById(R.id.default_headerLayout_rightLayout));
        NewsSearchActivity search = follow(main, NewsSearchActivity.class);
        RecyclerView tags = search.findViewById(R.id.activity_news_search_recycler_view);
        waitFor("the hot tags", () -> tags.getAdapter().getItemCount() > 0);
        return search;
    }

    private static RecyclerView results(NewsSearchActivity search) {
        return search.findViewById(R.id.activity_news_search_newsRecyclerView);
    }

    private static boolean shows(NewsSearchActivity search, int id) {
        return search.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The title of each result, in order. */
    private static String titles(NewsSearchActivity search) {
        // Each position is scrolled into view and the main looper is idled so its view holder is
        // bound before its text is read. The first line of each row's text is taken as the title.
        // Every title is followed by '|', including the last.
        RecyclerView list = results(search);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            out.append(screenText(list.findViewHolderForAdapterPosition(i).itemView).split("\n")[0]).append('|');
        }
        return out.toString();
    }

    @Test
    public void aHotTagOrTypedTextSearchesAndAResultOpensInTheViewer() {
        NewsSearchActivity search = openSearch();
        // The tag list shows each tag after its rank number, 1 to 4.
        assertEquals("1\n安全员C证\n2\n二级建造师\n3\n特种作业\n4\n继续教育\n",
                screenText(search.findViewById(R.id.activity_news_search_recycler_view)));

        // a tag fills the box and searches it
        clickText(search.findViewById(R.id.activity_news_search_recycler_view), "特种作业");
        assertEquals("特种作业", text(search, R.id.activity_news_search_content_et));
        waitFor("the results", () -> results(search).getAdapter().getItemCount() > 0);
        // Once results arrive, the results refresh layout is the one visible.
        assertTrue(shows(search, R.id.activity_news_search_newsRefreshLayout));
        assertEquals("特种作业人员证书复审注意事项|特种作业考试成绩查询方式|建筑电工特种作业考试大纲调整|", titles(search));

        // a result opens in the web page viewer, as a feed item does
        results(search).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        click(results(search).findViewHolderForAdapterPosition(0).itemView);
        CommonWebActivity web = follow(search, CommonWebActivity.class);
        assertEquals("资讯", web.getIntent().getStringExtra("title"));
        assertEquals("https://api.quizhub.example:9090/restful/page/news/503", web.getIntent().getStringExtra("url"));

        // emptying the box brings the tags back; typed text searches on the search button
        type(search, R.id.activity_news_search_content_et, "");
        assertTrue(shows(search, R.id.activity_news_search_hotTagRefreshLayout));
        type(search, R.id.activity_news_search_content_et, "继续教育");
        click(search, R.id.activity_news_search_submit_layout);
        waitFor("the results", () -> results(search).getAdapter().getItemCount() > 0);
        assertEquals("二级建造师继续教育在线学习平台上线|继续教育学时认定办法公布|", titles(search));
    }

    @Test
    public void emptyTextIsRefusedAndResultsPageByMinId() {
        NewsSearchActivity search = openSearch();
        // Submitting an empty box shows a toast and starts no search, so the tags stay on screen.
        click(search, R.id.activity_news_search_submit_layout);
        assertEquals("请输入搜索内容", lastToast());
        assertTrue(shows(search, R.id.activity_news_search_hotTagRefreshLayout));

        type(search, R.id.activity_news_search_content_et, "安全");
        click(search, R.id.activity_news_search_submit_layout);
        // The first page holds 10 results, and pulling up adds the next 5, for 15 in all.
        waitFor("the first page", () -> results(search).getAdapter().getItemCount() == 10);
        String first = titles(search);
        View refresh = search.findViewById(R.id.activity_news_search_newsRefreshLayout);
        MainInfoFragmentTest.pullNews(refresh, false);
        waitFor("the next page", () -> results(search).getAdapter().getItemCount() == 15);
        assertEquals(first + "塔式起重机司机实操考核要点|建筑业农民工实名制管理全面推行|安全员C证考试高频考点梳理|"
                + "脚手架搭设与拆除安全技术要点|浙江省建筑施工安全生产标准化考评办法|", titles(search));
        // A third pull gets an empty page. It shows a toast and leaves the 15 results as they are.
        MainInfoFragmentTest.pullNews(refresh, false);
        waitFor("the empty page", () -> "没有更多结果了".equals(lastToast()));
        assertEquals(15, results(search).getAdapter().getItemCount());
    }

    /** Searches the text and scrolls its first page of ten results to the end. */
    private static void searchToTheEndOfThePage(NewsSearchActivity search, String text) {
        type(search, R.id.activity_news_search_content_et, text);
        click(search, R.id.activity_news_search_submit_layout);
        waitFor("the first page", () -> results(search).getAdapter().getItemCount() == 10);
        results(search).scrollToPosition(9);
        waitFor("the end of the list", () -> !results(search).canScrollVertically(1));
    }

    @Test
    public void loadingMoreAfterAnUnsubmittedEditPagesTheQueryShown() {
        NewsSearchActivity search = openSearch();
        searchToTheEndOfThePage(search, "安全");
        // The new text is typed but not submitted. The pull still adds the next five "安全" results,
        // the same titles as the second page in the paging test.
        type(search, R.id.activity_news_search_content_et, "继续教育");
        MainInfoFragmentTest.pullNews(search.findViewById(R.id.activity_news_search_newsRefreshLayout), false);
        waitFor("the next page", () -> results(search).getAdapter().getItemCount() == 15);
        assertTrue(titles(search).endsWith("|塔式起重机司机实操考核要点|建筑业农民工实名制管理全面推行|安全员C证考试高频考点梳理|"
                + "脚手架搭设与拆除安全技术要点|浙江省建筑施工安全生产标准化考评办法|"));
    }

    @Test
    public void failedRequestsStopTheSpinnersAndKeepTheResults() {
        NewsSearchActivity search = openSearch();
        searchToTheEndOfThePage(search, "安全");
        SmartRefreshLayout news = search.findViewById(R.id.activity_news_search_newsRefreshLayout);
        // The toast count is taken before the server stops, so each failure is checked as exactly
        // one new toast.
        int toasts = ShadowToast.shownToastCount();
        // Stopping the server makes every request fail. The finally block restarts it even when an
        // assertion fails.
        StandInServer.stop();
        try {
            // loading more fails: the footer stops and the results stay
            MainInfoFragmentTest.pullNews(news, false);
            waitFor("the failure", () -> ShadowToast.shownToastCount() == toasts + 1);
            assertFalse(news.isLoading());
            assertTrue(shows(search, R.id.activity_news_search_newsRecyclerView));
            assertEquals(10, results(search).getAdapter().getItemCount());

            // refreshing the hot tags fails: the header stops
            type(search, R.id.activity_news_search_content_et, "");
            // The looper is idled so that emptying the box has switched the screen back to the hot
            // tag layout before it is pulled.
            ShadowLooper.idleMainLooper();
            SmartRefreshLayout tags = search.findViewById(R.id.activity_news_search_hotTagRefreshLayout);
            pull(tags, true);
            waitFor("the failure", () -> ShadowToast.shownToastCount() == toasts + 2);
            assertFalse(tags.isRefreshing());
        } finally {
            StandInServer.start();
        }
    }
}
