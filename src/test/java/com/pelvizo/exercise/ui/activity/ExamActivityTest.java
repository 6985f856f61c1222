/*
 * Exercises the exam screen from start to submission. answer waits for the page counter to reach a
 * question, clicks options by index (0 is A) and idles 600 ms so the half-second page turn runs.
 * onServer fetches the exam's questions again with a blocking call, so each answer can be checked
 * as stored on the server right after it is given. The tests cover the answer sheet, the error
 * report, the submit dialog and result code, the list's reload, reopening an ended exam, the
 * countdown reaching zero, leaving before the page turns, and adding an option to a saved multiple
 * choice.
 */
package com.pelvizo.exercise.ui.activity;

import static com.pelvizo.exercise.ui.activity.OnlineExamActivityTest.OPEN;
import static com.pelvizo.exercise.ui.activity.OnlineExamActivityTest.openExams;
import static com.pelvizo.exercise.ui.activity.OnlineExamActivityTest.row;
import static com.pelvizo.exercise.ui.activity.OnlineExamActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.ui.adapter.CommonViewPagerAdapter;
import com.pelvizo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class ExamActivityTest extends AppTestBase {

    /**
     * Takes the fragment from CommonViewPagerAdapter and returns its view, which is null until
     * that fragment has created it.
     */
    private static View page(ExamActivity exam, int index) {
        ViewPager pager = exam.findViewById(R.id.activity_exam_answerViewPager);
        return ((CommonViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Picks the options (0 = A) of the question on the page; a multiple choice is confirmed. */
    private static void answer(ExamActivity exam, int index, int... options) {
        // The counter is 1-based over five questions: index 2 waits for "3/5".
        waitFor("page " + (index + 1), () -> text(exam, R.id.activity_exam_catalogTv).equals((index + 1) + "/5"));
        RecyclerView rows = page(exam, index).findViewById(R.id.fragment_exam_answersRV);
        waitFor("the options", () -> rows.getChildCount() == 4);
        for (int option : options) {
            click(rows.getChildAt(option));
        }
        // A single option is taken as soon as it is clicked, while several options also need the
        // confirm button.
        if (options.length > 1) {
            click(page(exam, index).findViewById(R.id.fragment_exam_moreEnsureTv));
        }
        // the page turns half a second after an answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static List<SingleQuestionModel> onServer(int examId) {
        // getResult is the answer as letters in option order, e.g. options 0, 1 and 2 give "ABC".
        return BaseHttpRequest.getInstance().getApiService().getQuestions("7", String.valueOf(examId), "")
                .blockingFirst().getResultMap();
    }

    private static ExamActivity open(Intent intent) {
        ExamActivity exam = start(ExamActivity.class, intent);
        // Either condition ends the wait: an ended exam finishes without ever loading questions,
        // so waiting only on the counter would time out.
        waitFor("the questions", () -> !text(exam, R.id.activity_exam_catalogTv).equals("0/0") || exam.isFinishing());
        return exam;
    }

    @Test
    public void takeTheExamAnswerSavedOneByOneAndSubmitWhenAllAreAnswered() {
        logIn();
        OnlineExamActivity exams = openExams();
        tap(exams, 0, OPEN, R.id.item_online_exam_singleBtn);
        Intent started = shadowOf(exams).getNextStartedActivityForResult().intent;
        ExamActivity exam = open(started);
        assertEquals("1/5", text(exam, R.id.activity_exam_catalogTv));
        // the countdown starts from the time the server says is left (the exam ends in 24 h)
        String left = text(exam, R.id.activity_exam_countdownView);
        // Some time passes between the server's reply and this read, so a full 24:00:00 or any
        // second of 23:59 is accepted.
        assertTrue(left, left.matches("23:59:\\d\\d|24:00:00"));

        answer(exam, 0, 0);
        assertEquals("A", onServer(2002).get(0).getResult());
        answer(exam, 1, 1);
        assertEquals("B", onServer(2002).get(1).getResult());

        // report an error: exam mode offers two of the four reasons
        click(exam, R.id.activity_exam_reportErrorIv);
        // The report dialog is found under the empty tag it was shown with.
        DialogFragment report = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag("");
        View dialog = report.getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.fragment_reporterror_cbxLayout2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.fragment_reporterror_cbxLayout3).getVisibility());
        click(dialog.findViewById(R.id.fragment_reporterror_cbxLayout1));
        click(dialog.findViewById(R.id.fragment_reporterror_ensureTv));
        // The report is sent asynchronously, so the test waits for the success toast instead of
        // checking right away.
        waitFor("the report", () -> "报错提交成功".equals(lastToast()));

        // the answer sheet: answered questions are marked, a tap goes to the question
        RecyclerView sheet = exam.findViewById(R.id.activity_exam_examStateRV);
        // The sheet holds one cell per question; cell 2 is the third question, hence "3/5"
        // afterwards.
        waitFor("the sheet", () -> sheet.getChildCount() == 5);
        click(sheet.getChildAt(2));
        assertEquals("3/5", text(exam, R.id.activity_exam_catalogTv));

        answer(exam, 2, 0, 1, 2);
        answer(exam, 3, 0);
        answer(exam, 4, 0, 1, 2);
        assertEquals("ABC", onServer(2002).get(4).getResult());

        // Answering the fifth and last question brings up the dialog asking to submit; its
        // positive button sends the paper.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the submission", exam::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(ExamActivity.EXAM_COMMIT_SUCCESS, shadowOf(exam).getResultCode());

        // back on the list, which reloads: the exam is taken and can't be started again
        shadowOf(exams).receiveResult(started, ExamActivity.EXAM_COMMIT_SUCCESS, null);
        // The start button's background, created from exam_begin_dis, shows the reloaded list
        // marks the exam as taken.
        waitFor("the reload", () -> shadowOf(row(exams, 0, OPEN).findViewById(R.id.item_online_exam_singleBtn)
                .getBackground()).getCreatedFromResId() == R.mipmap.exam_begin_dis);
        // Clearing leftovers makes the null at 555 prove that this tap started nothing.
        shadowOf(exams).clearNextStartedActivities();
        tap(exams, 0, OPEN, R.id.item_online_exam_singleBtn);
        assertNull(shadowOf(exams).getNextStartedActivity());

        // opened again (e.g. from the banner) it says it has ended
        ExamActivity again = open(started);
        // Opened after submission, the screen shows the ended toast and finishes instead of
        // loading questions.
        assertEquals("考试已结束", lastToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void theCountdownsEndSubmitsThePaper() {
        logIn();
        // exam 2003 ends 480 minutes after the stand-in's start: let 5 seconds remain
        StandInServer.advanceClock(480 * 60000L - 5000);
        // The clock was moved to 480 × 60000 − 5000 = 28,795,000 ms past the start of
        // StandInServer.advanceClock, so five seconds are left and the countdown reads 00:00:0x.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("questionId", 2003);
        intent.putExtra("qType", 7);
        ExamActivity exam = open(intent);
        assertTrue(text(exam, R.id.activity_exam_countdownView).startsWith("00:00:0"));
        answer(exam, 0, 0);
        // With four questions still unanswered, nothing is submitted yet.
        assertFalse(exam.isFinishing());

        // Advancing the main looper five seconds lets the countdown hit zero, which submits
        // without the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the submission", exam::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(ExamActivity.EXAM_COMMIT_SUCCESS, shadowOf(exam).getResultCode());
    }

    private static Intent exam2002() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("questionId", 2002);
        intent.putExtra("qType", 7);
        return intent;
    }

    @Test
    public void leavingRightAfterAnAnswerClosesTheExam() {
        logIn();
        // A controller is built directly so the test can destroy the activity at a chosen moment.
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, exam2002()).setup();
        ExamActivity exam = controller.get();
        waitFor("the questions", () -> text(exam, R.id.activity_exam_catalogTv).equals("1/5"));
        RecyclerView rows = page(exam, 0).findViewById(R.id.fragment_exam_answersRV);
        waitFor("the options", () -> rows.getChildCount() == 4);
        click(rows.getChildAt(0));
        // the user leaves before the page turns
        exam.finish();
        // The activity is destroyed before the 500 ms page turn is due; idling 600 ms afterwards
        // runs the pending turn against the destroyed screen, which must not throw.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(exam.isDestroyed());
    }

    @Test
    public void aMultipleChoiceAnsweredBeforeKeepsItsOptionsWhenOneIsAdded() {
        logIn();
        ExamActivity exam = open(exam2002());
        RecyclerView sheet = exam.findViewById(R.id.activity_exam_examStateRV);
        waitFor("the sheet", () -> sheet.getChildCount() == 5);
        click(sheet.getChildAt(2));
        // Saves "AB" for the third question, a multiple choice.
        answer(exam, 2, 0, 1);
        assertEquals("AB", onServer(2002).get(2).getResult());

        // opened again, the user adds C to A and B
        ExamActivity again = open(exam2002());
        RecyclerView sheet2 = again.findViewById(R.id.activity_exam_examStateRV);
        waitFor("the sheet", () -> sheet2.getChildCount() == 5);
        click(sheet2.getChildAt(2));
        RecyclerView rows = page(again, 2).findViewById(R.id.fragment_exam_answersRV);
        waitFor("the options", () -> rows.getChildCount() == 4);
        // Options A and B come back selected from the saved answer, so adding C and confirming
        // sends "ABC".
        click(rows.getChildAt(2));
        click(page(again, 2).findViewById(R.id.fragment_exam_moreEnsureTv));
        // The save is asynchronous; polling until the value changes from "AB" avoids reading it
        // too early.
        waitFor("the answer", () -> !"AB".equals(onServer(2002).get(2).getResult()));
        assertEquals("ABC", onServer(2002).get(2).getResult());
    }
}
