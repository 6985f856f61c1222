/*
 * Tests ModifyPhoneActivity, which is reached from the settings screen. The first test walks
 * through the refusals: a malformed number, a number another account holds, and a wrong code. A
 * correct code then changes the phone, updates the saved telephone and lets the new number log in.
 * The second test checks the code button's countdown. When a refused change frees the button early
 * and a new code is requested, the end of the first countdown must not free the button while the
 * second countdown still runs.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class ModifyPhoneActivityTest extends AppTestBase {

    @Test
    public void changesThePhoneWithACodeSentToTheNewNumber() {
        logIn("13900000006", "abc123");
        LoginActivityTest.grantPhoneState();
        SettingsActivity settings = fromMeTab(R.id.fragment_main_4th_setting_layout, SettingsActivity.class);
        // the settings screen's own update check toasts too: let it answer before the toasts below
        waitFor("the update check", () -> "已是最新版本".equals(lastToast()));
        click(settings, R.id.activity_changePhone_layout);
        ModifyPhoneActivity modify = follow(settings, ModifyPhoneActivity.class);
        assertEquals("139****0006", text(modify, R.id.activity_modify_phone_current_phone_tv));

        // an invalid new number and a wrong code are refused
        type(modify, R.id.activity_modify_phone_new_phone_et, "1390000");
        click(modify, R.id.activity_modify_phone_get_validation_code_tv);
        // The malformed number is refused with a toast straight away, so no wait is needed.
        assertEquals("请输入正确的手机号", lastToast());
        // a number another account uses is refused, and the corrected number can ask again
        register("13900000008", "abc123");
        type(modify, R.id.activity_modify_phone_new_phone_et, "13900000008");
        click(modify, R.id.activity_modify_phone_get_validation_code_tv);
        waitFor("the refusal", () -> "该手机号已被其他账号使用".equals(lastToast()));
        // After that refusal the code button must be clickable again, so the user can correct the
        // number and ask at once.
        assertTrue(modify.findViewById(R.id.activity_modify_phone_get_validation_code_tv).isClickable());
        type(modify, R.id.activity_modify_phone_new_phone_et, "13900000007");
        click(modify, R.id.activity_modify_phone_get_validation_code_tv);
        waitFor("the code", () -> "验证码已发送".equals(lastToast()));
        String code = StandInServer.lastCode("13900000007");
        // Any code that differs from the issued one is wrong. The test types 111111 when the
        // issued code happens to be 000000, and 000000 otherwise.
        type(modify, R.id.activity_modify_phone_validation_code_et, code.equals("000000") ? "111111" : "000000");
        click(modify, R.id.activity_modify_phone_submit_btn);
        waitFor("the wrong code's refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(modify.isFinishing());

        type(modify, R.id.activity_modify_phone_validation_code_et, code);
        click(modify, R.id.activity_modify_phone_submit_btn);
        waitFor("the change", modify::isFinishing);
        assertEquals("修改成功", lastToast());
        // The saved telephone now holds the new number. The password is unchanged, as the login
        // with abc123 below shows.
        assertEquals("13900000007", SP.getUserTelephone(RuntimeEnvironment.getApplication()));

        // the new number logs in on the login screen
        LoginActivityTest.logInOnScreen(start(LoginActivity.class), "13900000007", "abc123");
    }

    @Test
    public void aCodeAskedAgainAfterARefusedChangeCountsDownAlone() {
        logIn("13900000016", "abc123");
        LoginActivityTest.grantPhoneState();
        SettingsActivity settings = fromMeTab(R.id.fragment_main_4th_setting_layout, SettingsActivity.class);
        click(settings, R.id.activity_changePhone_layout);
        ModifyPhoneActivity modify = follow(settings, ModifyPhoneActivity.class);
        TextView codeText = modify.findViewById(R.id.activity_modify_phone_get_validation_code_tv);
        type(modify, R.id.activity_modify_phone_new_phone_et, "13900000017");
        click(codeText);
        // The text reads 60 S or 59 S depending on whether a tick has already run when the check
        // polls.
        waitFor("the countdown", () -> codeText.getText().toString().matches("(59|60) S"));
        // Ten seconds into the first countdown leaves about 50 on it. The refused change and the
        // new request then start a second countdown near that point, so the later 51-second idle
        // passes the first countdown's end while about 9 seconds remain on the second.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // a refused change frees the button during the countdown; the user asks again
        String code = StandInServer.lastCode("13900000017");
        // The wrong code makes the change fail, which frees the code button in the middle of its
        // countdown.
        type(modify, R.id.activity_modify_phone_validation_code_et, code.equals("000000") ? "111111" : "000000");
        click(modify, R.id.activity_modify_phone_submit_btn);
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        // This second request is only possible because the refusal made the button clickable
        // again.
        click(codeText);
        waitFor("the new countdown", () -> codeText.getText().toString().matches("(59|60) S"));

        // past the first countdown's end, the new one still holds the button
        ShadowLooper.idleMainLooper(51, TimeUnit.SECONDS);
        // The button is still unclickable, so the first countdown's finish did not release it.
        assertFalse(codeText.isClickable());
    }
}
