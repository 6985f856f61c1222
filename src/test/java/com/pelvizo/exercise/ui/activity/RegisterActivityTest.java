/*
 * Walks through registration from the login screen against StandInServer. The user asks for an SMS
 * code, and the button locks into a seconds countdown. A wrong code is refused under the code
 * field and a right one registers. The first test then logs in with the new account. The second
 * checks that a code asked again after a refusal runs its own countdown, one not cut short by the
 * earlier one.
 */
package com.pelvizo.exercise.ui.activity;

import static com.pelvizo.exercise.ui.activity.LoginActivityTest.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void registersWithTheSmsCodeThenLogsIn() {
        LoginActivityTest.grantPhoneState();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_new_register_textview);
        RegisterActivity register = follow(login, RegisterActivity.class);

        type(register, R.id.activity_register_phone_edittext, "13900000003");
        Button codeButton = register.findViewById(R.id.activity_register_get_validation_code_button);
        click(codeButton);
        // The label reads 60 S or 59 S depending on whether a tick has passed before the wait
        // looks.
        waitFor("the countdown", () -> codeButton.getText().toString().matches("(59|60) S"));
        assertFalse(codeButton.isClickable());
        // lastCode is the code StandInServer issued for this number, which the form must echo
        // back.
        String code = StandInServer.lastCode("13900000003");

        // a wrong code is refused under the code field
        type(register, R.id.activity_register_password_edittext, "abc123");
        // This picks a code that can never match: 111111 when the issued code happens to be
        // 000000, otherwise 000000.
        type(register, R.id.activity_register_validation_edittext, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.activity_register_button);
        waitFor("the refusal", () -> "验证码错误".equals(error(register, R.id.activity_register_validation_input_layout)));
        // A refused code keeps the form open so the user can correct it.
        assertFalse(register.isFinishing());
        // the password travels in the body, not in the URL
        String query = StandInServer.lastQuery("user/register");
        assertTrue(query, query.contains("telephone=13900000003") && !query.contains("abc123"));

        type(register, R.id.activity_register_validation_edittext, code);
        click(register, R.id.activity_register_button);
        // Success finishes the register screen, which returns the user to the login activity
        // started above.
        waitFor("registration", register::isFinishing);
        assertEquals("注册成功", lastToast());

        // back on the login screen, the new account logs in
        LoginActivityTest.logInOnScreen(login, "13900000003", "abc123");
    }

    @Test
    public void aCodeAskedAgainAfterARefusalCountsDownAlone() {
        LoginActivityTest.grantPhoneState();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_new_register_textview);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.activity_register_phone_edittext, "13900000013");
        Button codeButton = register.findViewById(R.id.activity_register_get_validation_code_button);
        click(codeButton);
        waitFor("the countdown", () -> codeButton.getText().toString().matches("(59|60) S"));
        // Ten seconds pass, leaving the first countdown about 50 seconds short of its end.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // a refused registration frees the button during the countdown; the user asks again
        String code = StandInServer.lastCode("13900000013");
        type(register, R.id.activity_register_password_edittext, "abc123");
        type(register, R.id.activity_register_validation_edittext, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.activity_register_button);
        waitFor("the refusal", () -> "验证码错误".equals(error(register, R.id.activity_register_validation_input_layout)));
        // The refusal made the button clickable again, so this starts a second countdown while the
        // first would still be running.
        click(codeButton);
        waitFor("the new countdown", () -> codeButton.getText().toString().matches("(59|60) S"));

        // past the first countdown's end, the new one still holds the button
        ShadowLooper.idleMainLooper(51, TimeUnit.SECONDS);
        assertFalse(codeButton.isClickable());
        assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("[89] S"));
    }
}
