/*
 * Fills in and saves the reminder settings form reached from the reminder kinds screen. The tests
 * drive wheel pickers and text-input dialogs, and answer the system contact picker from a
 * ContentProvider registered for the test. The first test saves a reminder with Email and a picked
 * contact, then reads it back through ApiService. The second steps through each validation toast,
 * then confirms the server holds no reminder.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.ApiService;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.MyRemindModel;
import com.pelvizo.exercise.data.model.SingleRemindModel;
import com.pelvizo.exercise.ui.fragment.InputFragment;
import com.pelvizo.exercise.ui.fragment.RemindSettingSelectFragment;
import com.pelvizo.exercise.ui.view.BEWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class RemindSettingActivityTest extends AppTestBase {

    /** The contacts app's data row the picker answers with: one phone number. */
    public static class PickedContact extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            // One row whose data1 column holds a spaced number; the form shows it with the spaces
            // removed, as 13905712345.
            cursor.addRow(new Object[]{"139 0571 2345"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The kind's settings screen, opened from the reminder kinds, once its certificates have loaded. */
    private static RemindSettingActivity openKind(int layoutId) {
        RemindKindActivity kinds = start(RemindKindActivity.class);
        click(kinds, layoutId);
        RemindSettingActivity setting = follow(kinds, RemindSettingActivity.class);
        // The screen shows a dialog while it loads the kind's certificates; closing that dialog
        // marks the form as ready. It assumes a dialog was shown, since a null latest dialog would
        // throw.
        waitFor("the certificates", () -> !ShadowDialog.getLatestDialog().isShowing());
        return setting;
    }

    private static <T extends Fragment> T shown(RemindSettingActivity setting, Class<T> type) {
        T found = null;
        for (Fragment fragment : setting.getSupportFragmentManager().getFragments()) {
            // Fragments being removed are skipped, so a dismissed dialog is not returned. When
            // several match, the last one listed wins, and null means none is shown.
            if (type.isInstance(fragment) && !fragment.isRemoving()) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    /** Turns the shown wheel to the item at index, lifts the finger and taps 完成. */
    private static void pick(RemindSettingActivity setting, int index) {
        RemindSettingSelectFragment picker = shown(setting, RemindSettingSelectFragment.class);
        BEWheelView wheel = picker.getView().findViewById(R.id.fragment_remind_setting_beWheelView);
        // The row height is the wheel content's height divided by its row count, which assumes
        // equal rows.
        int itemHeight = wheel.getChildAt(0).getHeight() / (((android.view.ViewGroup) wheel.getChildAt(0)).getChildCount());
        // Scrolling to index times the row height puts that row in the selection slot; index 9
        // selects 10日.
        wheel.scrollTo(0, index * itemHeight);
        long t = SystemClock.uptimeMillis();
        // Lifting the finger lets the wheel settle on the row, and the 300 ms idle runs that
        // settling before 完成 is tapped.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(picker.getView().findViewById(R.id.fragment_remind_setting_finishTv));
    }

    /** Types into the shown input dialog and taps 确定. */
    private static void enter(RemindSettingActivity setting, String text) {
        InputFragment input = shown(setting, InputFragment.class);
        ((EditText) input.getView().findViewById(R.id.fragmentInput_edittext)).setText(text);
        click(input.getView().findViewById(R.id.fragmentInput_checkLayout));
    }

    @Test
    public void createsAReminderWithEmailAndAPickedContact() {
        logIn();
        RemindSettingActivity setting = openKind(R.id.activity_remind_kind_layout2);
        click(setting, R.id.activity_remind_setting_certificateSelLayout);
        // Index 1 on this kind's wheel is 质量员, saved below as certificate 22.
        pick(setting, 1);
        assertEquals("质量员", text(setting, R.id.activity_remind_setting_certificateTv));
        click(setting, R.id.activity_remind_setting_remindWay_note);
        click(setting, R.id.activity_remind_setting_remindDateSelLayout);
        pick(setting, 9);
        assertEquals("10日", text(setting, R.id.activity_remind_setting_remindDateTv));

        click(setting, R.id.activity_remind_setting_thirdRemindWay_push);
        click(setting, R.id.activity_remind_setting_EmailTv);
        enter(setting, "li@example.com");
        assertEquals("li@example.com", text(setting, R.id.activity_remind_setting_EmailTv));
        // the phone comes from the system contact picker
        click(setting, R.id.activity_remind_setting_thirdRemindWay_note);
        // The provider must exist before the picker's result arrives, since the screen queries it
        // on that result.
        Robolectric.buildContentProvider(PickedContact.class).create("com.android.contacts");
        click(setting, R.id.activity_remind_setting_linkmanSelIv);
        // The picker is asked for phone-number rows through ACTION_PICK with a result.
        Intent pickIntent = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals("vnd.android.cursor.dir/phone_v2", pickIntent.getType());
        // The result's data URI points into com.android.contacts, which the provider above
        // answers.
        shadowOf(setting).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        assertEquals("13905712345", text(setting, R.id.activity_remind_setting_noteTv));

        click(setting, R.id.activity_remind_setting_saveTv);
        waitFor("the save", setting::isFinishing);
        assertEquals("保存成功", lastToast());
        // After a successful save the form starts the reminder list and finishes.
        RemindActivity remind = follow(setting, RemindActivity.class);
        waitFor("the list", () -> screenText(remind.findViewById(R.id.activity_remind_recyclerView))
                .contains("质量员"));

        ApiService api = BaseHttpRequest.getInstance().getApiService();
        // The only reminder this account has is read back and compared field by field with the
        // form.
        int id = api.getMyReminds(0, 10, null).blockingFirst().getResultMap().get(0).getId();
        SingleRemindModel saved = api.getRemindById(id, null).blockingFirst().getResultMap();
        assertEquals(22, saved.getCertificateId());
        assertEquals("1,2", saved.getRemindType());
        assertEquals(10, saved.getRemindNumber());
        assertEquals("1,2", saved.getThirdpartyType());
        assertEquals("li@example.com", saved.getThirdpartyEmail());
        assertEquals("13905712345", saved.getThirdpartyTelephone());
    }

    @Test
    public void refusesAReminderWithoutCertificateWayOrValidEmail() {
        logIn();
        RemindSettingActivity setting = openKind(R.id.activity_remind_kind_layout1);
        click(setting, R.id.activity_remind_setting_saveTv);
        // The first save with no certificate is refused with a toast.
        assertEquals("请选择要提醒的证书", lastToast());
        // A certificate wheel is already shown here without a tap on the certificate row, so pick
        // can use it directly.
        pick(setting, 0);
        assertEquals("A证（企业主要负责人）", text(setting, R.id.activity_remind_setting_certificateTv));

        // This tap leaves no way selected, as the next toast confirms.
        click(setting, R.id.activity_remind_setting_remindWay_push);
        click(setting, R.id.activity_remind_setting_saveTv);
        assertEquals("请选择提醒方式(至少选择一项)", lastToast());

        click(setting, R.id.activity_remind_setting_remindWay_phone);
        click(setting, R.id.activity_remind_setting_thirdRemindWay_push);
        click(setting, R.id.activity_remind_setting_saveTv);
        assertEquals("您已选择第三方Email提醒，请输入接收提醒的Email", lastToast());
        click(setting, R.id.activity_remind_setting_EmailTv);
        // An address with no dot after the @ is refused. The field stays empty and the input
        // dialog stays open for another try.
        enter(setting, "li@example");
        assertEquals("您输入的Email不合法，请重新输入", lastToast());
        assertEquals("", text(setting, R.id.activity_remind_setting_EmailTv));
        assertTrue(shown(setting, InputFragment.class) != null);

        assertTrue(!setting.isFinishing());
        List<MyRemindModel> reminds = BaseHttpRequest.getInstance().getApiService()
                .getMyReminds(0, 10, null).blockingFirst().getResultMap();
        // No refusal reached the server: the account still has no reminders.
        assertEquals(0, reminds.size());
    }
}
