/*
 * Robolectric tests open the practice screen through the intent UIManager.jump2Exercise builds and
 * answer questions of the papers StandInServer serves. They check the counters, option icons,
 * answer-sheet colours, dialogs and the answers the server kept. The static helpers reach the
 * current page through the pager's adapter, then its option rows and the sheet cells. settle()
 * idles the main looper after each tap so views are laid out before they are read. Order inside a
 * test matters, because answers given earlier decide where a paper reopens and what the counters
 * show.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.adapter.CommonViewPagerAdapter;
import com.pelvizo.exercise.ui.fragment.ReportErrorsFragment;
import com.pelvizo.exercise.util.UIManager;
import com.pelvizo.standin.StandInServer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ExerciseActivityTest extends AppTestBase {

    /** The practice screen, opened with the intent UIManager.jump2Exercise builds (as the question bank does). */
    static ExerciseActivity open(long paperId, int qType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIManager.jump2Exercise(host, paperId, qType);
        ExerciseActivity ex = follow(host, ExerciseActivity.class);
        // Waits until the counter leaves 0/0 or the screen is finishing, so a paper that never
        // loads still returns.
        waitFor("the questions", () -> !text(ex, R.id.activity_exercise_catalogTv).equals("0/0") || ex.isFinishing());
        settle();
        return ex;
    }

    /** Lets the pager and the lists lay out (they draw on the next frames). */
    static void settle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    static View page(ExerciseActivity ex) {
        ViewPager pager = ex.findViewById(R.id.activity_exercise_answerViewPager);
        // The fragment at the pager's current item gives the page the user is on.
        return ((CommonViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static View option(ExerciseActivity ex, int index) {
        // Rows are read by child index, so the index must be an option row laid out on screen.
        return ((RecyclerView) page(ex).findViewById(R.id.fragment_exercise_answersRV)).getChildAt(index);
    }

    static void choose(ExerciseActivity ex, int index) {
        click(option(ex, index));
        settle();
    }

    static int optionIcon(ExerciseActivity ex, int index) {
        // The background's resource id tells which mark the option shows.
        return shadowOf(option(ex, index).findViewById(R.id.item_exercise_answer_icon).getBackground()).getCreatedFromResId();
    }

    /** Taps a cell of the answer sheet (its rows ignore a tap within 500 ms of the last one). */
    static void sheetCell(ExerciseActivity ex, int index) {
        click(((RecyclerView) ex.findViewById(R.id.activity_exercise_exerciseStateRV)).getChildAt(index));
        settle();
    }

    static int sheetColor(ExerciseActivity ex, int index) {
        RecyclerView sheet = ex.findViewById(R.id.activity_exercise_exerciseStateRV);
        // A question's state on the sheet is read from its cell's text colour.
        return ((TextView) sheet.getChildAt(index).findViewById(R.id.item_exercise_rw_tv)).getCurrentTextColor();
    }

    static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        // Reads the dialog's text from the platform message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void practisesAPaperMarkingEachAnswerAndSavingIt() {
        logIn();
        // Paper 1001 has eight questions and, with nothing answered, opens at the first.
        ExerciseActivity ex = open(1001, 1);
        assertEquals("1/8", text(ex, R.id.activity_exercise_catalogTv));
        assertTrue(screenText(page(ex)).contains("1. 《中华人民共和国安全生产法》"));

        // a wrong single choice: marked at once, the right option shown, the analysis opened
        choose(ex, 1);
        assertEquals("1", text(ex, R.id.activity_exercise_wrongNumTv));
        assertEquals(R.mipmap.exer_answer_w, optionIcon(ex, 1));
        assertEquals(R.mipmap.exer_answer_r, optionIcon(ex, 0));
        assertEquals(View.VISIBLE, page(ex).findViewById(R.id.fragment_exercise_analysisLayout).getVisibility());
        // Picking the right option after a wrong one leaves the right counter at zero, since the
        // question was already answered.
        choose(ex, 0);
        assertEquals("answered once", "0", text(ex, R.id.activity_exercise_rightTv));

        // a right one moves on by itself
        click(page(ex).findViewById(R.id.fragment_exercise_nextTv));
        assertEquals("2/8", text(ex, R.id.activity_exercise_catalogTv));
        choose(ex, 0);
        assertEquals("1", text(ex, R.id.activity_exercise_rightTv));
        // The advance after a right answer is delayed; 600 ms of looper time covers it and takes
        // the screen from 2/8 to 3/8.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("3/8", text(ex, R.id.activity_exercise_catalogTv));

        // the answer sheet shows each state and jumps to a question: a multiple choice, confirmed
        assertEquals(color(R.color.answerwrong), sheetColor(ex, 0));
        assertEquals(color(R.color.pelvizo_blue), sheetColor(ex, 1));
        assertEquals(color(R.color.c666666), sheetColor(ex, 2));
        sheetCell(ex, 4);
        assertEquals("5/8", text(ex, R.id.activity_exercise_catalogTv));
        assertTrue(screenText(page(ex)).contains("多选题"));
        choose(ex, 0);
        choose(ex, 2);
        assertEquals("nothing judged before confirming", "1", text(ex, R.id.activity_exercise_wrongNumTv));
        click(page(ex).findViewById(R.id.fragment_exercise_moreEnsureTv));
        settle();
        // Confirming judges the whole choice: the wrong counter goes from 1 to 2 and question 5's
        // cell turns to the wrong colour.
        assertEquals("2", text(ex, R.id.activity_exercise_wrongNumTv));
        // The two picked options carry the right mark, while option 1 shows exer_b_pre.
        assertEquals(R.mipmap.exer_answer_r, optionIcon(ex, 0));
        assertEquals(R.mipmap.exer_b_pre, optionIcon(ex, 1));
        assertEquals(R.mipmap.exer_answer_r, optionIcon(ex, 2));
        assertEquals(color(R.color.answerwrong), sheetColor(ex, 4));

        // the question's image opens the large view
        sheetCell(ex, 7);
        // Question 8 has an image. Tapping it starts BigViewShowActivity with the image URL in the
        // imgUrl extra.
        click(page(ex).findViewById(R.id.fragment_exercise_questionImg));
        Intent big = shadowOf(ex).getNextStartedActivity();
        assertEquals(BigViewShowActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("imgUrl").endsWith("sign-warning.png"));
        start(BigViewShowActivity.class, big);

        // the answers were saved: the paper opens again at the first unanswered question
        ExerciseActivity again = open(1001, 1);
        assertEquals("3/8", text(again, R.id.activity_exercise_catalogTv));
        assertEquals("1", text(again, R.id.activity_exercise_rightTv));
        assertEquals("2", text(again, R.id.activity_exercise_wrongNumTv));
    }

    @Test
    public void marksByTheSameLettersInAnyOrder() {
        // The test expects 22 for a match, 23 for a mismatch and 21 for an empty answer. Letters
        // are compared ignoring case, order and spaces, so "cba" matches " ABC".
        assertEquals(22, ExerciseActivity.isRightAnswer("A", "A"));
        assertEquals(23, ExerciseActivity.isRightAnswer("B", "A"));
        assertEquals(22, ExerciseActivity.isRightAnswer("cba", " ABC"));
        assertEquals("one letter missing", 23, ExerciseActivity.isRightAnswer("AB", "ABC"));
        assertEquals("one letter too many", 23, ExerciseActivity.isRightAnswer("ABCD", "ABC"));
        assertEquals("a wrong letter", 23, ExerciseActivity.isRightAnswer("ABD", "ABC"));
        assertEquals("unanswered", 21, ExerciseActivity.isRightAnswer("", "ABC"));
    }

    @Test
    public void pagesStopAtBothEndsAndAnEmptyChoiceIsNotConfirmed() {
        logIn();
        ExerciseActivity ex = open(1002, 1);
        // Paper 1002 has six questions. Going back from the first is refused with a toast and the
        // page stays at 1/6.
        click(page(ex).findViewById(R.id.fragment_exercise_lastTv));
        assertEquals("已经是第一页了", lastToast());
        assertEquals("1/6", text(ex, R.id.activity_exercise_catalogTv));
        click(page(ex).findViewById(R.id.fragment_exercise_nextTv));
        click(page(ex).findViewById(R.id.fragment_exercise_nextTv));
        settle();
        assertEquals("3/6", text(ex, R.id.activity_exercise_catalogTv));
        // Page 3 has the confirm button. With no option picked, confirming only shows a toast and
        // judges nothing.
        click(page(ex).findViewById(R.id.fragment_exercise_moreEnsureTv));
        assertEquals("请选择您的答案", lastToast());
        assertEquals("0", text(ex, R.id.activity_exercise_wrongNumTv));
        click(page(ex).findViewById(R.id.fragment_exercise_lastTv));
        assertEquals("2/6", text(ex, R.id.activity_exercise_catalogTv));
        // Jumping to the last cell and then going on is refused, and the page stays at 6/6.
        sheetCell(ex, 5);
        click(page(ex).findViewById(R.id.fragment_exercise_nextTv));
        assertEquals("已经是最后一页了", lastToast());
        assertEquals("6/6", text(ex, R.id.activity_exercise_catalogTv));
    }

    @Test
    public void opensWhereTheUserLeftAndOffersAResetWhenAllAreAnswered() {
        logIn();
        // Questions 1 to 7 are saved as A before the screen opens. Five of those are right and two
        // wrong, so the screen opens at 8, the only unanswered one.
        for (int sort = 1; sort <= 7; sort++) {
            saveAnswer(1001, sort, "A");
        }
        ExerciseActivity ex = open(1001, 1);
        assertEquals("8/8", text(ex, R.id.activity_exercise_catalogTv));
        assertEquals("5", text(ex, R.id.activity_exercise_rightTv));
        assertEquals("2", text(ex, R.id.activity_exercise_wrongNumTv));
        // Answering the last question leaves none unanswered, which brings up the reset dialog.
        choose(ex, 1);
        AlertDialog reset = latestAlert();
        assertTrue(reset.isShowing());
        assertTrue(message(reset).contains("是否需要重置试卷"));
        // Confirming reloads the paper at 1/8 with both counters at zero and the last sheet cell
        // back to the unanswered colour.
        click(reset.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the paper reloaded", () -> text(ex, R.id.activity_exercise_catalogTv).equals("1/8"));
        settle();
        assertEquals("0", text(ex, R.id.activity_exercise_rightTv));
        assertEquals("0", text(ex, R.id.activity_exercise_wrongNumTv));
        assertEquals(color(R.color.c666666), sheetColor(ex, 7));
        // A fresh screen also opens at 1/8, which shows the reset cleared the answers saved on the
        // server.
        assertEquals("the server forgot the answers", "1/8", text(open(1001, 1), R.id.activity_exercise_catalogTv));
    }

    @Test
    public void aPaperThatMustBeBoughtTellsTheUserAndLeaves() {
        logIn();
        // Paper 1003 must be bought: the screen shows a toast and finishes without loading any
        // question.
        ExerciseActivity ex = open(1003, 1);
        assertEquals("本套试卷需要购买后才能练习", lastToast());
        assertTrue(ex.isFinishing());
        assertEquals("0/0", text(ex, R.id.activity_exercise_catalogTv));
    }

    @Test
    public void theBackKeyAsksAndTheDialogDecides() {
        logIn();
        ExerciseActivity ex = open(1002, 1);
        // Back does not leave at once; it shows a dialog. Its positive button keeps the practice
        // going, and its negative button finishes the screen.
        pressBack(ex);
        AlertDialog ask = latestAlert();
        assertTrue(message(ask).contains("是否放弃"));
        assertFalse(ex.isFinishing());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse("继续做题 stays", ex.isFinishing());
        pressBack(ex);
        click(latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue("退出 leaves", ex.isFinishing());
    }

    @Test
    public void collectsAndUncollectsAQuestion() {
        logIn();
        ExerciseActivity ex = open(1001, 1);
        // Collecting the first question switches the label and shows a toast. The collection
        // screen then lists the paper's chapter.
        assertEquals("收藏", text(ex, R.id.activity_exercise_collectTv));
        click(ex, R.id.activity_exercise_collectLayout);
        waitFor("collected", () -> text(ex, R.id.activity_exercise_collectTv).equals("已收藏"));
        assertEquals("第1道题 收藏成功", lastToast());
        MyCollectionActivity list = start(MyCollectionActivity.class);
        waitFor("the collection", () -> screenText(list.findViewById(R.id.activity_my_collection_recyclerview)).contains("安全生产法律法规（第一章）"));

        // Reopening shows the question as collected. Tapping again uncollects it, and the
        // collection screen becomes empty.
        ExerciseActivity again = open(1001, 1);
        assertEquals("已收藏", text(again, R.id.activity_exercise_collectTv));
        click(again, R.id.activity_exercise_collectLayout);
        waitFor("uncollected", () -> text(again, R.id.activity_exercise_collectTv).equals("收藏"));
        assertEquals("第1道题 取消收藏 成功", lastToast());
        MyCollectionActivity after = start(MyCollectionActivity.class);
        waitFor("an empty collection", () -> screenText(after.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void reportsTheCheckedReasonsOfAnError() {
        logIn();
        ExerciseActivity ex = open(1002, 1);
        // Moves to question 2 so that the report title names the second question.
        click(page(ex).findViewById(R.id.fragment_exercise_nextTv));
        click(ex, R.id.default_headerLayout_rightLayout);
        ReportErrorsFragment report = (ReportErrorsFragment) ex.getSupportFragmentManager().findFragmentByTag("");
        View dialog = report.getDialog().getWindow().getDecorView();
        assertEquals("第2题报错", ((TextView) dialog.findViewById(R.id.fragment_reporterror_titleTv)).getText().toString());
        // Confirming with no reason checked only shows a toast.
        click(dialog.findViewById(R.id.fragment_reporterror_ensureTv));
        assertEquals("请选择要报错的选项", lastToast());
        // Reasons 1 and 3 are sent joined by a comma. The server's last feedback for 100202 holds
        // exactly those two texts, and the fragment is removed once the report is sent.
        click(dialog.findViewById(R.id.fragment_reporterror_cbxLayout1));
        click(dialog.findViewById(R.id.fragment_reporterror_cbxLayout3));
        click(dialog.findViewById(R.id.fragment_reporterror_ensureTv));
        waitFor("the report sent", () -> "报错提交成功".equals(lastToast()));
        assertEquals("文字内容错误,解析错误", StandInServer.lastFeedback(100202));
        assertNull(ex.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void aCaseQuestionGetsNoPageAndEachPageActsOnItsOwnQuestion() throws IOException {
        // paper 1002 opening with a case question (type 3), which has no page of its own
        withCatalogue(data -> {
            // A type 3 question with no options is put first in the second paper of the catalogue.
            JsonObject caseQuestion = new JsonObject();
            caseQuestion.addProperty("type", 3);
            caseQuestion.addProperty("question", "某工地发生高处坠落事故，请分析原因。");
            caseQuestion.add("options", new JsonArray());
            caseQuestion.addProperty("answer", "");
            caseQuestion.addProperty("analysis", "");
            JsonObject paper = data.getAsJsonArray("papers").get(1).getAsJsonObject();
            JsonArray withCase = new JsonArray();
            withCase.add(caseQuestion);
            withCase.addAll(paper.getAsJsonArray("questions"));
            paper.add("questions", withCase);
        }, () -> {
            logIn();
            ExerciseActivity ex = open(1002, 1);
            // The paper still shows six pages, so the case question got none. The first page is
            // numbered 2 because the case question keeps number 1.
            assertEquals("1/6", text(ex, R.id.activity_exercise_catalogTv));
            assertTrue(screenText(page(ex)).contains("2. 施工现场临时用电设备"));
            // Collecting from the first page acts on that page's own question, number 2, not on
            // the case question that comes first in the list.
            click(ex, R.id.activity_exercise_collectLayout);
            waitFor("collected", () -> text(ex, R.id.activity_exercise_collectTv).equals("已收藏"));
            assertEquals("第2道题 收藏成功", lastToast());
        });
    }
}
