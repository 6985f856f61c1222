/*
 * Tests LoginActivity's form checks and a full login against StandInServer. Its static helpers
 * grant the permissions the screen checks, read a TextInputLayout's error as a String, fill and
 * submit the form, and log in until MainActivity opens. Other activity tests in this package call
 * these helpers to reach a logged-in state through the screen itself. The first test covers local
 * validation and a server refusal. The second checks what a successful login stores and what it
 * sends.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputLayout;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTestBase {

    /**
     * Grants the phone-state and storage permissions in advance, so the login screen finds them
     * granted when it checks.
     */
    static void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Returns the error a TextInputLayout shows, or null when none is set, so tests can use
     * assertEquals and assertNull on it directly.
     */
    static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** Types phone and password into the login screen and taps the login button. */
    static void submit(LoginActivity login, String phone, String pwd) {
        type(login, R.id.activity_login_phone_edittext, phone);
        type(login, R.id.activity_login_password_edittext, pwd);
        click(login, R.id.activity_login_button);
    }

    /** Logs in on the screen and waits until it has opened MainActivity. */
    static void logInOnScreen(LoginActivity login, String phone, String pwd) {
        submit(login, phone, pwd);
        // Login answers asynchronously. Waiting until the screen finishes makes sure it has
        // handled the server's reply before follow looks for MainActivity.
        waitFor("login", login::isFinishing);
        follow(login, MainActivity.class);
    }

    @Test
    public void refusesAnInvalidPhoneAnEmptyPasswordAndAWrongPassword() {
        register("13900000002", "abc123");
        grantPhoneState();
        LoginActivity login = start(LoginActivity.class);

        // A ten-digit phone and an empty password are both refused on the form, so both errors are
        // set at once without any request.
        submit(login, "1390000000", "");
        assertEquals("请输入正确的手机号", error(login, R.id.activity_login_phone_input_layout));
        assertEquals("密码不能为空", error(login, R.id.activity_login_password_input_layout));

        // Here the phone is valid and only the password is wrong. This check reaches the server,
        // so the error is awaited rather than asserted straight away.
        submit(login, "13900000002", "abc124");
        waitFor("the refusal", () -> "密码错误".equals(error(login, R.id.activity_login_password_input_layout)));
        // The phone error from the first submit must be cleared by this valid resubmit.
        assertNull(error(login, R.id.activity_login_phone_input_layout));
        assertFalse(login.isFinishing());
        assertFalse(SP.getLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void savesTheUserAndOpensMain() {
        register("13900000002", "abc123");
        grantPhoneState();
        LoginActivity login = start(LoginActivity.class);

        logInOnScreen(login, "13900000002", "abc123");
        assertEquals("登录成功", lastToast());
        // the password travels in the body, not in the URL
        String query = StandInServer.lastQuery("user/login");
        // The query recorded for user/login must carry the phone but never the password, which
        // would otherwise show in the URL.
        assertTrue(query, query.contains("telephone=13900000002") && !query.contains("abc123"));
        Context context = RuntimeEnvironment.getApplication();
        // A success sets the login flag and keeps the phone number for later screens.
        assertTrue(SP.getLogin(context));
        assertEquals("13900000002", SP.getUserTelephone(context));
        // the saved token is the session the stand-in knows
        assertEquals(200, BaseHttpRequest.getInstance().getApiService().getUserInfo(null).blockingFirst().getResultCode());
    }
}
