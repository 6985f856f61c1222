/*
 * Tests MyCollectionActivity. Questions collected through the API on two days appear as one row
 * per paper with its count, grouped under date sections. Tapping a paper opens ExerciseActivity in
 * collection mode. Uncollecting a question there and closing the paper must lower that paper's
 * count on the list.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.ApiService;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.standin.StandInServer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyCollectionActivityTest extends AppTestBase {

    @Test
    public void collectedQuestionsByDateOpenInCollectionModeAndFollowUncollecting() {
        logIn();
        ApiService api = BaseHttpRequest.getInstance().getApiService();
        api.addCollect("3", "100202", "1002", "").blockingFirst();
        // Moving the server clock on by one DAY between the collections gives the list two date
        // sections, checked below as day(1) and day(0).
        StandInServer.advanceClock(MyQuestionActivityTest.DAY);
        api.addCollect("3", "100101", "1001", "").blockingFirst();
        api.addCollect("3", "100108", "1001", "").blockingFirst();

        MyCollectionActivity collection = fromMeTab(R.id.fragment_main_4th_collect_layout, MyCollectionActivity.class);
        RecyclerView list = collection.findViewById(R.id.activity_my_collection_recyclerview);
        waitFor("the papers", () -> list.getChildCount() == 2);
        assertEquals("安全生产法律法规（第一章）\n2\n道题\n安全生产管理知识（第二章）\n1\n道题\n", screenText(list));
        assertEquals(Arrays.asList(MyQuestionActivityTest.day(1), MyQuestionActivityTest.day(0)),
                MyQuestionActivityTest.sectionTitles(list));

        clickText(list, "安全生产法律法规（第一章）");
        // The paper is kept as a controller so the test can destroy it below, which returns the
        // user to the list.
        ActivityController<ExerciseActivity> controller =
                Robolectric.buildActivity(ExerciseActivity.class, shadowOf(collection).getNextStartedActivity()).setup();
        ExerciseActivity paper = controller.get();
        assertEquals(ExerciseActivity.COLLECTION_EXERCISE, paper.getqType());
        // A position of 1/2 means the paper opens on the first of its two collected questions.
        waitFor("the collected questions", () -> text(paper, R.id.activity_exercise_catalogTv).equals("1/2"));
        assertEquals("已收藏", text(paper, R.id.activity_exercise_collectTv));
        click(paper, R.id.activity_exercise_collectLayout);
        waitFor("uncollected", () -> text(paper, R.id.activity_exercise_collectTv).equals("收藏"));
        // After the paper is closed, the list's count for the first paper drops from 2 to 1 while
        // the other paper stays at 1.
        controller.pause().stop().destroy();
        waitFor("the new count", () -> screenText(list).equals("安全生产法律法规（第一章）\n1\n道题\n安全生产管理知识（第二章）\n1\n道题\n"));
    }
}
