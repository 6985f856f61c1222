/*
 * Checks the me tab of the main screen. After logging in and uploading an avatar, the tab must
 * show the nickname and load the uploaded picture through Glide. Each entry must then open its own
 * activity. openMeTab starts the main screen and switches to the personal tab. tap clicks one
 * entry and follows the activity it started, so the entries are checked one after another on the
 * same main screen.
 */
package com.pelvizo.exercise.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.ui.activity.MistakeListActivity;
import com.pelvizo.exercise.ui.activity.MyCertificateActivity;
import com.pelvizo.exercise.ui.activity.MyCollectionActivity;
import com.pelvizo.exercise.ui.activity.MyIdentityActivity;
import com.pelvizo.exercise.ui.activity.MyInterestActivity;
import com.pelvizo.exercise.ui.activity.MyQuestionActivity;
import com.pelvizo.exercise.ui.activity.PersonalCenterActivity;
import com.pelvizo.exercise.ui.activity.QuestionBankActivity;
import com.pelvizo.exercise.ui.activity.RemindActivity;
import com.pelvizo.exercise.ui.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainPersonalFragmentTest extends AppTestBase {

    private static MainActivity openMeTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_personal);
        return main;
    }

    /** Taps an entry of the me tab (the tab refuses a second tap within 500 ms) and opens what it started. */
    private static <T extends Activity> T tap(MainActivity main, int id, Class<T> type) {
        click(main, id);
        return follow(main, type);
    }

    @Test
    public void showsTheUserAndEachEntryOpensItsScreen() throws Exception {
        // Only a logged-in user can upload the avatar, so login comes first.
        logIn();
        // an avatar uploaded earlier (one of the stand-in's pictures), as the personal centre uploads and keeps it
        RequestBody png = RequestBody.create(MediaType.parse("image/png"),
                new URL("https://api.quizhub.example:9090/restful/file/img/me.png").openStream().readAllBytes());
        // The picture's bytes are uploaded as a multipart part. The map key puts the name userIcon
        // and the filename me.png into the part's header. The result map is saved to SP as the
        // portrait URL, which the tab then loads.
        SP.saveUserPortraiturl(RuntimeEnvironment.getApplication(), BaseHttpRequest.getInstance().getApiService()
                .uploadFile(0, "png", Collections.singletonMap("userIcon\"; filename=\"me.png", png)).blockingFirst().getResultMap());
        MainActivity main = openMeTab();
        assertEquals("用户0001", text(main, R.id.fragment_main_4th_nickname_tv));
        ImageView avatar = main.findViewById(R.id.fragment_main_4th_usericon_iv);
        // Glide crossfades into the loaded image. The drawable therefore becomes a
        // TransitionDrawable whose second layer is the GlideBitmapDrawable once the picture has
        // come.
        waitFor("the avatar", () -> avatar.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) avatar.getDrawable()).getDrawable(1).getCurrent() instanceof GlideBitmapDrawable);

        // Each entry must start exactly the named activity; every tap follows its screen before
        // the next entry is clicked.
        tap(main, R.id.fragment_main_4th_toolbar, PersonalCenterActivity.class);
        tap(main, R.id.fragment_main_4th_question_layout, MyQuestionActivity.class);
        tap(main, R.id.fragment_main_4th_collect_layout, MyCollectionActivity.class);
        tap(main, R.id.fragment_main_4th_error_layout, MistakeListActivity.class);
        tap(main, R.id.fragment_main_4th_exam_layout, MyCertificateActivity.class);
        tap(main, R.id.fragment_main_4th_intensifyExe_layout, QuestionBankActivity.class);
        tap(main, R.id.fragment_main_4th_myIdentity_layout, MyIdentityActivity.class);
        tap(main, R.id.fragment_main_4th_myRemind_layout, RemindActivity.class);
        tap(main, R.id.fragment_main_5th_interest_layout, MyInterestActivity.class);
        // The settings entry is the last one checked; every entry before it must also have opened
        // its screen.
        tap(main, R.id.fragment_main_4th_setting_layout, SettingsActivity.class);
        // 我的证书 asks the server first (MyCertificateActivityTest follows it)
    }
}
