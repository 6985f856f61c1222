/*
 * Tests binding a real-name identity through MyIdentityActivity and IdentityBindActivity. submit
 * fills the bind form, and MyCertificateActivityTest calls it too. The test runs local refusals, a
 * server refusal and a successful binding. It then brings the identity screen back to the
 * foreground and checks the details shown for the bound identity.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyIdentityActivityTest extends AppTestBase {

    /**
     * Types the name and identity number and presses submit. It waits for nothing, so callers wait
     * for a toast or for the screen to finish themselves.
     */
    static void submit(IdentityBindActivity bind, String name, String identity) {
        type(bind, R.id.activity_identity_bind_name_et, name);
        type(bind, R.id.activity_identity_bind_identity_et, identity);
        click(bind, R.id.activity_identity_bind_submit_btn);
    }

    @Test
    public void bindsAnIdentityAndShowsWhatTheServerHolds() {
        logIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_personal);
        click(main, R.id.fragment_main_4th_myIdentity_layout);
        // kept as a controller: the user comes back to this screen after binding
        ActivityController<MyIdentityActivity> controller =
                Robolectric.buildActivity(MyIdentityActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MyIdentityActivity identity = controller.get();
        View unbound = identity.findViewById(R.id.activity_my_identity_unAuthLayout);
        waitFor("the unbound state", () -> unbound.getVisibility() == View.VISIBLE);

        click(identity, R.id.activity_my_identity_auth_btn);
        IdentityBindActivity bind = follow(identity, IdentityBindActivity.class);
        // An empty name and then a 16-character number are refused with a toast straight away, so
        // no wait is needed.
        submit(bind, "", "33010619880315123X");
        assertEquals("请输入真实姓名", lastToast());
        submit(bind, "张建国", "3301061988031512");
        assertEquals("请输入正确的18位身份证号码", lastToast());
        // well formed, but the server finds no real birth date in it
        submit(bind, "张建国", "330106198813451234");
        waitFor("the server's refusal", () -> "身份证号格式不正确".equals(lastToast()));
        assertFalse(bind.isFinishing());

        // The lowercase x is accepted. The identity screen later shows it as an uppercase X.
        submit(bind, "张建国", "33010619880315123x");
        waitFor("the binding", bind::isFinishing);
        assertEquals("认证成功", lastToast());

        // Pausing and resuming the identity screen lets it show the binding when it comes back to
        // the foreground.
        controller.pause().resume();
        waitFor("the bound identity", () -> identity.findViewById(R.id.activity_my_identity_authLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unbound.getVisibility());
        assertEquals("张建国", text(identity, R.id.activity_my_identity_realNameTv2));
        // The number keeps its first six and last four characters, with the eight between masked.
        // The birth date is taken from the number: 19880315 becomes 1988-03-15.
        assertEquals("330106********123X", text(identity, R.id.activity_my_identity_idCardNameTv2));
        assertEquals("男", text(identity, R.id.activity_my_identity_sexTv));
        assertEquals("1988-03-15", text(identity, R.id.activity_my_identity_birthdayTv));
    }
}
