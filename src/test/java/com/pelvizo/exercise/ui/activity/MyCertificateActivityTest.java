/*
 * Tests MyCertificateActivity. The me tab first offers to bind an identity, and once one is bound
 * it opens a certificate list with three rows from the server. Tapping a row opens
 * RemindSettingActivity for that certificate. Saving there moves on to RemindActivity, and the
 * result is handed back to the list, whose row must switch its reminder text to the blue color.
 * The second test repeats this but recreates the list activity in between, so the result has to
 * reach the new instance.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.BaseHttpRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyCertificateActivityTest extends AppTestBase {

    /**
     * Returns the view holder bound at that adapter position, or null when no row for it is laid
     * out, which is why the final waits check for null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void bindsTheIdentityThenListsTheCertificatesAndSetsAReminder() {
        logIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_personal);
        // not bound yet: the me tab offers to bind the identity
        click(main, R.id.fragment_main_4th_myCert_layout);
        // The prompt appears only after an asynchronous check, so it is awaited before its
        // positive button is pressed.
        waitFor("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        IdentityBindActivity bind = follow(main, IdentityBindActivity.class);
        // The bind form accepts a lowercase final x here.
        MyIdentityActivityTest.submit(bind, "张建国", "33010619880315123x");
        waitFor("the binding", bind::isFinishing);

        // Now that an identity is bound, the same tap starts the certificate screen after a server
        // reply. peekNextStartedActivity waits without consuming the intent, so follow can still
        // take it.
        click(main, R.id.fragment_main_4th_myCert_layout);
        waitFor("my certificates", () -> shadowOf(main).peekNextStartedActivity() != null);
        MyCertificateActivity certs = follow(main, MyCertificateActivity.class);
        RecyclerView list = certs.findViewById(R.id.activity_myCertificate_recyclerView);
        waitFor("the certificates", () -> list.getAdapter().getItemCount() == 3);
        String shown = screenText(list);
        assertTrue(shown, shown.contains("C证（专职安全生产管理人员）\n张建国|杭州城建工程有限公司")
                && shown.contains("施工员") && shown.contains("建筑电工") && shown.contains("浙建安C(2021)0012345"));
        // Before any reminder is set, the row's state text is drawn in c666666.
        TextView state = row(list, 1).itemView.findViewById(R.id.item_my_certificate_remindStateTv);
        assertEquals(ContextCompat.getColor(certs, R.color.c666666), state.getCurrentTextColor());

        // a row opens the reminder for its certificate; after saving, the row knows its reminder
        click(row(list, 1).itemView);
        RemindSettingActivity setting = follow(certs, RemindSettingActivity.class);
        assertEquals("施工员", text(setting, R.id.activity_remind_setting_certificateTv));
        click(setting, R.id.activity_remind_setting_saveTv);
        waitFor("the save", setting::isFinishing);
        follow(setting, RemindActivity.class);
        // Hands the setting screen's result back to the list, the step that should make row 1 show
        // its reminder.
        returnResult(certs, setting);
        int blue = ContextCompat.getColor(certs, R.color.pelvizo_blue);
        // The row is looked up again on each poll because the adapter may rebind it. It counts as
        // having a reminder once its state text turns pelvizo_blue.
        waitFor("the row to show its reminder", () -> row(list, 1) != null && blue == ((TextView) row(list, 1).itemView
                .findViewById(R.id.item_my_certificate_remindStateTv)).getCurrentTextColor());
    }

    @Test
    public void aReminderSavedWhileTheListWasRecreatedShowsOnItsRow() {
        logIn();
        // Binding through the API skips the prompt flow of the first test, so the exam row leads
        // straight to the certificate list.
        BaseHttpRequest.getInstance().getApiService().autonymIdentification("张建国", "33010619880315123X", null).blockingFirst();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_personal);
        click(main, R.id.fragment_main_4th_exam_layout);
        // The screen is built with an ActivityController from the started intent so that the test
        // can recreate it later.
        ActivityController<MyCertificateActivity> controller =
                Robolectric.buildActivity(MyCertificateActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView first = controller.get().findViewById(R.id.activity_myCertificate_recyclerView);
        waitFor("the certificates", () -> first.getAdapter().getItemCount() == 3);

        // the system re-creates the list while the reminder screen is open
        click(row(first, 1).itemView);
        RemindSettingActivity setting = follow(controller.get(), RemindSettingActivity.class);
        click(setting, R.id.activity_remind_setting_saveTv);
        waitFor("the save", setting::isFinishing);
        // recreate destroys and rebuilds the list activity. controller.get then returns the new
        // instance, which must still take the result and mark row 1.
        controller.recreate();
        MyCertificateActivity certs = controller.get();
        returnResult(certs, setting);
        RecyclerView list = certs.findViewById(R.id.activity_myCertificate_recyclerView);
        int blue = ContextCompat.getColor(certs, R.color.pelvizo_blue);
        waitFor("the row to show its reminder", () -> row(list, 1) != null && blue == ((TextView) row(list, 1).itemView
                .findViewById(R.id.item_my_certificate_remindStateTv)).getCurrentTextColor());
    }
}
