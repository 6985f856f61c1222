/*
 * Checks that a request rejected with 401 logs the user out. After logIn stores a token, a second
 * password login for the same account with another device id makes that stored token unknown to
 * the server. Starting MainActivity then sends a request with the old token. The test waits until
 * LoginActivity is started, then checks that the login flag, token and telephone in SP were
 * cleared and that the login intent clears the task.
 */
package com.pelvizo.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SessionExpiryTest extends AppTestBase {

    @Test
    public void anAnswerOf401ClearsTheUserAndOpensLoginOnAClearedTask() {
        logIn("13900000008", "abc123");
        // the same account logs in on another device: the saved token is no longer known
        BaseHttpRequest.getInstance().getApiService()
                .userLoginByPassword("13900000008", "abc123", "other-device", "", null).blockingFirst();

        // The application context is the one SP reads from, so the asserts below see what the app
        // wrote.
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = start(MainActivity.class);
        // the 401 may be handled on a network thread: wait for the login screen itself
        Intent[] login = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other screens are
        // skipped. A one-element array keeps the login intent across polls, because the lambda can
        // only capture effectively final locals.
        waitFor("the login screen", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                login[0] = next;
            }
            return login[0] != null;
        });
        // After the logout, getLogin reads false and the token and telephone read as empty
        // strings.
        assertFalse(SP.getLogin(context));
        assertEquals("", SP.getToken(context));
        assertEquals("", SP.getUserTelephone(context));
        Intent next = login[0];
        // Only the two task bits are masked out and compared, so other flags on the intent do not
        // fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
