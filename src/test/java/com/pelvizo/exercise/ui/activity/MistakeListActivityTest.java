/*
 * Checks the mistakes list that is built from saved answers. The test saves answers for three
 * papers, then opens the list both from the me tab and from a category. It expects one row per
 * paper with its wrong-question count, and a tapped row opens ExerciseActivity in mistakes mode.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MistakeListActivityTest extends AppTestBase {

    @Test
    public void papersWithWrongAnswersAllAndPerCategoryOpenInMistakesMode() {
        logIn();
        // Four answers over three papers are saved, yet the list below shows two papers with one
        // wrong question each, so not every saved answer counts as a mistake.
        saveAnswer(1001, 1, "B");
        saveAnswer(1001, 2, "A");
        saveAnswer(1002, 1, "A");
        // Advancing the server clock by 1000 keeps the last answer from carrying the same time as
        // the others.
        StandInServer.advanceClock(1000);
        saveAnswer(1004, 3, "AB");

        MistakeListActivity mistakes = fromMeTab(R.id.fragment_main_4th_error_layout, MistakeListActivity.class);
        RecyclerView list = mistakes.findViewById(R.id.activity_mistake_list_recyclerView);
        // Rows load asynchronously, so the check waits until both paper rows are laid out before
        // reading their text.
        waitFor("the papers", () -> list.getChildCount() == 2);
        assertEquals("施工员专业基础知识（一）\n1\n道错题\n安全生产法律法规（第一章）\n1\n道错题\n", screenText(list));

        clickText(list, "安全生产法律法规（第一章）");
        ExerciseActivity paper = follow(mistakes, ExerciseActivity.class);
        assertEquals(ExerciseActivity.MISTAKE_EXERCISE, paper.getqType());
        waitFor("the wrong question", () -> text(paper, R.id.activity_exercise_catalogTv).equals("1/1"));
        // settle and page come from ExerciseActivityTest. In mistakes mode the analysis layout is
        // visible at once, the wrong count reads 1 and no reset dialog is shown.
        ExerciseActivityTest.settle();
        View page = ExerciseActivityTest.page(paper);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_exercise_analysisLayout).getVisibility());
        assertEquals("1", text(paper, R.id.activity_exercise_wrongNumTv));
        assertFalse("no reset offered", ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Opening the list from category 102 shows only that category's paper, one of the two
        // listed above.
        MistakeListActivity ofCategory = CategoryDetailsActivityTest.fromCategory(102, "七大员", "错题集", MistakeListActivity.class);
        RecyclerView part = ofCategory.findViewById(R.id.activity_mistake_list_recyclerView);
        waitFor("the category's papers", () -> part.getChildCount() > 0);
        assertEquals("施工员专业基础知识（一）\n1\n道错题\n", screenText(part));
    }
}
