/*
 * Tests ModifyPasswordActivity on two routes. One starts from the login screen's forgot-password
 * link, where the phone is typed. The other starts from the settings phone row, where the
 * logged-in phone is shown masked and the phone field is hidden. resetWithCode requests a code,
 * reads the code StandInServer last issued for the phone and submits it with a new password. The
 * tests then check that only the new password logs in, both on the login screen and directly
 * through the API.
 */
package com.pelvizo.exercise.ui.activity;

import static com.pelvizo.exercise.ui.activity.LoginActivityTest.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.standin.StandInServer;

import org.junit.Test;

public class ModifyPasswordActivityTest extends AppTestBase {

    /** Asks for the code, then submits it with the new password and waits for the screen to close. */
    private static void resetWithCode(ModifyPasswordActivity reset, String phone, String newPwd) {
        // The code request answers asynchronously, so its toast is awaited before the issued code
        // is read back.
        click(reset, R.id.activity_modify_password_get_validation_code_tv);
        waitFor("the code", () -> "验证码已发送".equals(lastToast()));
        // lastCode returns the code last issued for this phone, which is what the user would type.
        type(reset, R.id.activity_modify_password_validation_code_et, StandInServer.lastCode(phone));
        type(reset, R.id.activity_modify_password_new_password_et, newPwd);
        click(reset, R.id.activity_modify_password_submit_btn);
        waitFor("the reset", reset::isFinishing);
        assertEquals("密码已重置，请重新登录", lastToast());
    }

    /**
     * Logs in through the API directly and returns the result code. As the second test asserts,
     * this is 200 for the right password and 400 for a stale one.
     */
    private static int loginCode(String phone, String pwd) {
        return BaseHttpRequest.getInstance().getApiService()
                .userLoginByPassword(phone, pwd, "test-device", "", null).blockingFirst().getResultCode();
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() {
        register("13900000004", "abc123");
        LoginActivityTest.grantPhoneState();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_forgot_password_textview);
        ModifyPasswordActivity reset = follow(login, ModifyPasswordActivity.class);

        // an invalid phone, then an empty code and a too short password, are refused on the form
        type(reset, R.id.activity_modify_password_username_et, "1390000");
        // A seven-digit phone is refused before any code is requested.
        click(reset, R.id.activity_modify_password_get_validation_code_tv);
        assertEquals("请输入正确的手机号", error(reset, R.id.activity_modify_password_username_input_layout));
        type(reset, R.id.activity_modify_password_username_et, "13900000004");
        // With the phone now valid, a submit with no code typed is refused on the code field.
        click(reset, R.id.activity_modify_password_submit_btn);
        assertEquals("请输入正确的验证码", error(reset, R.id.activity_modify_password_validation_input_layout));
        // Six digits pass the code check on the form, so the two-character password is the field
        // that is refused next.
        type(reset, R.id.activity_modify_password_validation_code_et, "123456");
        type(reset, R.id.activity_modify_password_new_password_et, "12");
        click(reset, R.id.activity_modify_password_submit_btn);
        assertEquals("密码须为6-16位字母或数字", error(reset, R.id.activity_modify_password_new_password_input_layout));
        // None of these form refusals closes the screen.
        assertFalse(reset.isFinishing());

        resetWithCode(reset, "13900000004", "xyz789");
        // the new password travels in the body, not in the URL
        String query = StandInServer.lastQuery("user/resetPwd");
        // As with login, the new password must travel in the body: the recorded query holds the
        // phone but not the password.
        assertTrue(query, query.contains("telephone=13900000004") && !query.contains("xyz789"));

        // the old password is refused, the new one logs in
        LoginActivityTest.submit(login, "13900000004", "abc123");
        // The login screen is still open under the closed reset screen, so the old password is
        // tried there and must be refused.
        waitFor("the refusal", () -> "密码错误".equals(error(login, R.id.activity_login_password_input_layout)));
        LoginActivityTest.logInOnScreen(login, "13900000004", "xyz789");
    }

    @Test
    public void passwordIsResetFromTheSettingsPhoneRow() {
        logIn("13900000005", "abc123");
        SettingsActivity settings = fromMeTab(R.id.fragment_main_4th_setting_layout, SettingsActivity.class);
        click(settings, R.id.activity_settings_phone_layout);
        ModifyPasswordActivity reset = follow(settings, ModifyPasswordActivity.class);
        // The current phone is shown with its middle digits masked: 13900000005 keeps its first
        // three and last four digits, giving 139****0005.
        assertEquals("139****0005", text(reset, R.id.activity_modify_password_current_phone_tv));
        // On this route the phone field is gone, yet the code below is read for 13900000005, so
        // the code goes to the logged-in phone.
        assertEquals(View.GONE, reset.findViewById(R.id.activity_modify_password_username_et).getVisibility());

        resetWithCode(reset, "13900000005", "xyz789");
        // Direct API logins confirm the change: the old password now gives 400 and the new one
        // gives 200.
        assertEquals(400, loginCode("13900000005", "abc123"));
        assertEquals(200, loginCode("13900000005", "xyz789"));
    }
}
