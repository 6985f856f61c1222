/*
 * Tests the push receiver by sending broadcasts shaped like the push service's. A custom message
 * with a title and two buttons shows an alert dialog on the activity in front, and the dialog's
 * positive button opens the screen named by its turn parameter. A message or opened notification
 * that carries a turn parameter starts that screen directly. The turn parameter travels as a
 * string field, so it is JSON quoted inside JSON.
 */
package com.pelvizo.exercise.util.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.ui.activity.ExamActivity;
import com.pelvizo.exercise.ui.activity.OnlineExamActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class JPushReceiverTest extends AppTestBase {

    /** The turn parameter of a push: which screen to open, with which extras. */
    private static final String TURN = "{\"className\":\"com.pelvizo.exercise.ui.activity.ExamActivity\","
            + "\"paramsList\":[{\"k\":\"questionId\",\"v\":\"2002\"},{\"k\":\"qType\",\"v\":\"7\"}],\"bgTransparency\":\"0\"}";

    /** A broadcast as the push service sends it to the app's receiver: its action, the app's category, the extras. */
    private static void push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action);
        // The category and the package aim the broadcast at the app's own receiver.
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        // The extras use the push library's key names for the message text and the JSON extra.
        intent.putExtra("cn.jpush.android.MESSAGE", "消息");
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // Running the main looper lets the receiver handle the broadcast before the test checks
        // anything.
        ShadowLooper.idleMainLooper();
    }

    private static void assertOpensTheExam(Intent intent) {
        assertEquals(ExamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2002", intent.getStringExtra("questionId"));
        assertEquals("7", intent.getStringExtra("qType"));
    }

    @Test
    public void aCustomMessageShowsItsDialogOnTheScreenInFront() {
        logIn();
        OnlineExamActivity front = start(OnlineExamActivity.class);
        String message = "{\"title\":\"第5期在线模考已开始\",\"leftBtnContent\":\"稍后\",\"rightBtnContent\":\"去考试\","
                + "\"androidTurnParameter\":" + org.json.JSONObject.quote(TURN) + "}";
        // The message is quoted again into customMessage, so the receiver parses JSON out of a
        // string twice.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"customMessage\":" + org.json.JSONObject.quote(message) + "}");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = screenText(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("第5期在线模考已开始") && shown.contains("稍后") && shown.contains("去考试"));
        // The positive button, 去考试, follows the turn parameter from the activity in front.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertOpensTheExam(shadowOf(front).getNextStartedActivity());
    }

    @Test
    public void aMessageOrAnOpenedNotificationWithATurnParameterOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        String extra = "{\"androidTurnParameter\":" + org.json.JSONObject.quote(TURN) + "}";
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", extra);
        // With no activity in front, the start is recorded on the application.
        assertOpensTheExam(shadowOf(app).getNextStartedActivity());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extra);
        assertOpensTheExam(shadowOf(app).getNextStartedActivity());

        // a screen that takes no extras comes without a params list
        String list = "{\"className\":\"" + OnlineExamActivity.class.getName() + "\",\"bgTransparency\":\"0\"}";
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"androidTurnParameter\":" + org.json.JSONObject.quote(list) + "}");
        // A screen without extras must still be started by its class name alone.
        assertEquals(OnlineExamActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
