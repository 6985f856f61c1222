package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.BaseHttpRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Saving the news channels after the session has ended sends the user to this app's login screen. */
public class AddTabsSessionExpiryTest extends AppTestBase {

    @Test
    public void savingWithAnEndedSessionOpensLogin() {
        logIn();
        AddTabsActivity editor = start(AddTabsActivity.class);
        RecyclerView list = editor.findViewById(R.id.activity_add_tabs_recyclerview);
        waitFor("the labels", () -> list.getAdapter().getItemCount() > 0);
        // "考试资讯", the last label, is one the user has not chosen: a tap adds it
        click(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView);
        // the same account logs in elsewhere: this device's token is no longer known
        BaseHttpRequest.getInstance().getApiService()
                .userLoginByPassword("13800000001", "abc123", "other-device", "", null).blockingFirst();

        click(editor, R.id.default_headerLayout_backLayout);
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the login screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent login = shadowOf(editor).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("invalidLogin", false));
    }
}
