package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.http.ApiService;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OnlineExamActivityTest extends AppTestBase {

    /**
     * One exam name for each state the tests use: ended, open, a second open exam that is taken in
     * the "my exams" tests, and not started.
     */
    static final String ENDED = "2024年第一期安全员C证模拟考试";
    static final String OPEN = "三类人员安全生产知识在线模考（第5期）";
    static final String OPEN2 = "建筑电工理论在线模考";
    static final String NOT_STARTED = "施工员岗位能力在线模考（第2期）";

    /** The exam list as category detail's "在线模考" opens it. */
    static OnlineExamActivity openExams() {
        OnlineExamActivity exams = CategoryDetailsActivityTest.fromCategory(101, "三类人员", "在线模考", OnlineExamActivity.class);
        waitFor("the exams", () -> rows(exams, 0).getAdapter().getItemCount() > 0);
        return exams;
    }

    /** The page the pager shows for the tab (after a re-creation, the tab the system rebuilt). */
    static View page(OnlineExamActivity exams, int tab) {
        ViewPager pager = exams.findViewById(R.id.activity_online_exam_viewpager);
        // This tag has the form "android:switcher:<pager id>:<position>", which
        // FragmentPagerAdapter gives its fragments. That lets the helper find the fragment the
        // fragment manager rebuilt after a recreation. The result is null if the tab's fragment
        // has not been created yet.
        Fragment shown = exams.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        return shown == null ? null : shown.getView();
    }

    /** The list of the tab: 0 全部考试 (type 7), 1 我的考试 (type 8). */
    static RecyclerView rows(OnlineExamActivity exams, int tab) {
        View page = page(exams, tab);
        // A missing page gives a null list, and showTab relies on that while it waits.
        return page == null ? null : page.findViewById(R.id.fragment_main_2nd_recycler_view);
    }

    /** The row showing this exam (scrolled into view). */
    static View row(OnlineExamActivity exams, int tab, String name) {
        RecyclerView list = rows(exams, tab);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A copy of the index that the lambda can capture.
            int position = i;
            list.scrollToPosition(position);
            // After scrolling, the holder at this position may not be bound yet, so the helper
            // waits for it before reading its text.
            waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            // Matching the name plus a line break means only a row whose whole first line is the
            // name counts, not one whose name merely starts with it.
            if (screenText(row).startsWith(name + "\n")) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps one of a row's buttons (they share a 500 ms double-click guard). */
    static void tap(OnlineExamActivity exams, int tab, String name, int button) {
        click(row(exams, tab, name).findViewById(button));
    }

    static void showTab(OnlineExamActivity exams, int tab) {
        ((ViewPager) exams.findViewById(R.id.activity_online_exam_viewpager)).setCurrentItem(tab, false);
        waitFor("tab " + tab, () -> rows(exams, tab) != null && rows(exams, tab).getAdapter().getItemCount() > 0);
    }

    @Test
    public void allExamsShowNameTimeAndTheButtonOfTheirStatus() {
        logIn();
        OnlineExamActivity exams = openExams();
        RecyclerView list = rows(exams, 0);
        // The all-exams tab lists all four exams, each on one row.
        assertEquals(4, list.getAdapter().getItemCount());
        String open = screenText(row(exams, 0, OPEN));
        assertTrue(open, open.startsWith(OPEN + "\n考试时间："));

        tap(exams, 0, NOT_STARTED, R.id.item_online_exam_singleBtn);
        assertEquals("考试还未开始，请耐心等待", lastToast());
        tap(exams, 0, ENDED, R.id.item_online_exam_singleBtn);
        // The ended exam's button starts nothing.
        assertNull(shadowOf(exams).getNextStartedActivity());
        tap(exams, 0, OPEN, R.id.item_online_exam_singleBtn);
        // The open exam starts ExamActivity for a result, carrying the exam's id 2002 as
        // questionId.
        Intent exam = shadowOf(exams).getNextStartedActivityForResult().intent;
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(2002, exam.getIntExtra("questionId", 0));

        // getExamInfo has no paging: pulling up at the list's end loads nothing more
        row(exams, 0, NOT_STARTED);
        SmartRefreshLayout refresh = exams.findViewById(R.id.fragment_main_2nd_smart_refresh_layout);
        pull(refresh, false);
        assertFalse(refresh.isLoading());
    }

    @Test
    public void myExamsTellTheExamHasNotEndedThenOpenTheGradeAndThePaper() {
        logIn();
        ApiService api = BaseHttpRequest.getInstance().getApiService();
        // Answering exam 2003 and committing it through the API makes it the user's one taken exam
        // before the screen opens.
        api.saveAnswer("7", "2003", "[{\"sort\":1,\"answer\":\"A\",\"id\":200301}]", "").blockingFirst();
        api.commitExam("2003", null).blockingFirst();
        OnlineExamActivity opened = openExams();
        // the phone turns: the screen is built anew, and the rebuilt 我的考试 still lists only the taken exam
        OnlineExamActivity exams = Robolectric.buildActivity(OnlineExamActivity.class, opened.getIntent()).setup().recreate().get();
        showTab(exams, 1);
        assertEquals(1, rows(exams, 1).getAdapter().getItemCount());

        // The ready button is the grade and the start button is the paper. Both refuse with a
        // toast and open nothing while the exam is still running.
        tap(exams, 1, OPEN2, R.id.item_online_exam_ready);
        assertEquals("考试尚未结束，请等考试时间结束后来查看您的成绩", lastToast());
        tap(exams, 1, OPEN2, R.id.item_online_exam_start);
        assertEquals("考试尚未结束，请等考试时间结束后来回顾您的试卷", lastToast());
        assertNull(shadowOf(exams).getNextStartedActivity());

        // the exam's end passes; pulled down, the list shows it ended
        StandInServer.advanceClock(481 * 60000L);
        SmartRefreshLayout refresh = page(exams, 1).findViewById(R.id.fragment_main_2nd_smart_refresh_layout);
        pull(refresh, true);
        waitFor("the reload", () -> !refresh.isRefreshing());

        tap(exams, 1, OPEN2, R.id.item_online_exam_ready);
        CommonWebActivity grade = follow(exams, CommonWebActivity.class);
        // The grade page's URL carries the stored login token and platform=1.
        assertEquals("https://api.quizhub.example:9090/restful/page/grade/2003?token="
                        + SP.getToken(RuntimeEnvironment.getApplication()) + "&platform=1",
                shadowOf((WebView) grade.findViewById(R.id.activity_common_web_webView)).getLastLoadedUrl());

        tap(exams, 1, OPEN2, R.id.item_online_exam_start);
        Intent review = shadowOf(exams).getNextStartedActivity();
        // After the end, the paper opens in ExerciseActivity as qType 2, with five questions.
        assertEquals(2, review.getIntExtra("qType", 0));
        ExerciseActivity paper = start(ExerciseActivity.class, review);
        waitFor("the paper", () -> text(paper, R.id.activity_exercise_catalogTv).endsWith("/5"));
        assertEquals("1", text(paper, R.id.activity_exercise_rightTv));
    }

    /** The picture a row's button shows. */
    static int picture(OnlineExamActivity exams, int tab, String name, int button) {
        // Returns the resource id the button's background drawable was created from.
        return shadowOf(row(exams, tab, name).findViewById(button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void myExamsShowGradeAndPaperDisabledUntilTheExamEnds() {
        logIn();
        ApiService api = BaseHttpRequest.getInstance().getApiService();
        api.saveAnswer("7", "2003", "[{\"sort\":1,\"answer\":\"A\",\"id\":200301}]", "").blockingFirst();
        api.commitExam("2003", null).blockingFirst();
        OnlineExamActivity exams = openExams();
        showTab(exams, 1);
        // Before the end, both buttons show their disabled pictures. After the clock moves and the
        // list reloads, they show the enabled ones.
        assertEquals(R.mipmap.exam_score_dis, picture(exams, 1, OPEN2, R.id.item_online_exam_ready));
        assertEquals(R.mipmap.exam_paper_dis, picture(exams, 1, OPEN2, R.id.item_online_exam_start));

        StandInServer.advanceClock(481 * 60000L);
        SmartRefreshLayout refresh = page(exams, 1).findViewById(R.id.fragment_main_2nd_smart_refresh_layout);
        pull(refresh, true);
        waitFor("the reload", () -> !refresh.isRefreshing());
        assertEquals(R.mipmap.exam_score, picture(exams, 1, OPEN2, R.id.item_online_exam_ready));
        assertEquals(R.mipmap.exam_paper, picture(exams, 1, OPEN2, R.id.item_online_exam_start));
    }
}
