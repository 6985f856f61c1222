/*
 * Tests the discover tab's entries by finding each row by its visible text, tapping it and
 * checking the activity that starts. 提醒设置 depends on the user's verified identity. The first test
 * taps it while the tab's own identity check is still pending, and expects a loading dialog and
 * then a single start of the reminder kinds once both answers arrive. The second test starts
 * unverified and is sent to the identity binding screen. It then verifies the identity and resumes
 * the main screen, tapping until 提醒设置 opens the reminders.
 */
package com.pelvizo.exercise.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.ui.activity.ExamRoomListActivity;
import com.pelvizo.exercise.ui.activity.IdentityBindActivity;
import com.pelvizo.exercise.ui.activity.OtherSearchingActivity;
import com.pelvizo.exercise.ui.activity.RemindKindActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainSearchFragmentTest extends AppTestBase {

    /** The entry of the discover tab that shows this name. */
    private static View entry(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.fragment_main_search_recyclerView);
        // Rows that are not laid out are not children of the RecyclerView, so only on-screen
        // entries can be matched; the first row whose text contains the name wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // The failure message carries the whole list's text, showing which entries were there.
        throw new AssertionError("no entry " + name + " in\n" + screenText(list));
    }

    /** Taps an entry (the rows refuse a second tap within 500 ms). */
    private static void tap(MainActivity main, String name) {
        click(entry(main, name));
    }

    private static void waitForStart(MainActivity main) {
        // peekNextStartedActivity leaves the intent in place, so follow can still consume it
        // afterwards.
        waitFor("a screen to open", () -> shadowOf(main).peekNextStartedActivity() != null);
    }

    @Test
    public void entriesOpenTheirScreensAndRemindersWaitForTheIdentity() {
        logIn();
        BaseHttpRequest.getInstance().getApiService()
                .autonymIdentification("张建国", "33010619880315123X", null).blockingFirst();
        MainActivity main = start(MainActivity.class);
        // The tab shows and the user taps 提醒设置 before the identity check has answered.
        main.findViewById(R.id.activity_main_tab_find).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        View decor = main.getWindow().getDecorView();
        // Measuring and laying out the decor at its current size gives the new tab's RecyclerView
        // row children to read and click.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        String shown = screenText(main.findViewById(R.id.fragment_main_search_recyclerView));
        // Each row's text may end in a '>' line; stripping it leaves the four names in order.
        assertEquals("证书查询\n提醒设置\n考场查询\n其他查询\n", shown.replace(">\n", ""));
        entry(main, "提醒设置").performClick();
        // Tapped before the identity is known, the entry shows a loading dialog while it waits.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        waitFor("the loading to close", () -> !loading.isShowing());
        // the tab's check and the tap's both answer: the reminder kinds open once
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(RemindKindActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A second started intent would mean both answers opened the reminders; only one start is
        // allowed.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once known, a tap opens the reminder kinds at once.
        tap(main, "提醒设置");
        follow(main, RemindKindActivity.class);
        tap(main, "其他查询");
        follow(main, OtherSearchingActivity.class);
        // The location permissions are granted before 考场查询 is tapped, which must then open
        // ExamRoomListActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tap(main, "考场查询");
        follow(main, ExamRoomListActivity.class);
    }

    @Test
    public void remindersAskAnUnverifiedUserToBindTheIdentityUntilVerified() {
        logIn();
        // The controller is kept so that the main screen can later be paused and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.activity_main_tab_find);
        tap(main, "提醒设置");
        waitForStart(main);
        follow(main, IdentityBindActivity.class);
        // No loading dialog may remain on screen after the user is redirected.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // verified there, the user comes back to the tab: once it has asked again, 提醒设置 opens the reminders
        BaseHttpRequest.getInstance().getApiService()
                .autonymIdentification("张建国", "33010619880315123X", null).blockingFirst();
        // Pause then resume makes the tab repeat its identity request.
        controller.pause().resume();
        // Each poll taps the entry and takes one started intent. Taps made while the new answer is
        // pending may start nothing or another screen, and the wait ends at the first
        // RemindKindActivity.
        waitFor("the reminder kinds", () -> {
            tap(main, "提醒设置");
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(RemindKindActivity.class.getName());
        });
    }
}
