/*
 * Exercises the settings screen opened from the me tab's row. It checks how the update check
 * reports the current and a newer release, and that the newer release's download address opens in
 * a browser. It also checks the image cache size shown and cleared, and which screens the settings
 * rows start. open waits for the check that runs on opening, so every test starts after it has
 * answered.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.util.glideConfiguration.GlideCatchConfig;
import com.pelvizo.exercise.util.glideConfiguration.GlideCatchUtil;
import com.pelvizo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

public class SettingsActivityTest extends AppTestBase {

    /** Settings as the me tab's row opens it, once the automatic update check has answered. */
    private static SettingsActivity open() {
        SettingsActivity settings = fromMeTab(R.id.fragment_main_4th_setting_layout, SettingsActivity.class);
        waitFor("the update check", () -> !text(settings, R.id.activity_settings_update_tv).isEmpty());
        return settings;
    }

    @Test
    public void tellsNewestThenNewVersionAndOpensItsAddress() {
        logIn();
        SettingsActivity settings = open();
        // The label carries the running version with a trailing space.
        assertEquals("已是最新版本,当前版本 1.2.4 ", text(settings, R.id.activity_settings_update_tv));
        assertEquals("已是最新版本", lastToast());
        // An up-to-date check starts no activity.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Publishing a newer release makes the next manual check find it.
        StandInServer.publishRelease("1.3.0", null, 0, "新增模拟考试");
        click(settings, R.id.activity_settings_checkout_update_layout);
        waitFor("the new version", () -> text(settings, R.id.activity_settings_update_tv).equals("有新版本啦，点击更新"));
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent points at the apk for the published version.
        assertEquals(Uri.parse("https://api.quizhub.example:9090/restful/file/app/pelvizo-1.3.0.apk"), browser.getData());
    }

    @Test
    public void showsAndClearsTheImageCacheAndTheRowsOpenTheirScreens() throws Exception {
        // the cache helper is a singleton holding the application of the test that first used it
        Field instance = GlideCatchUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next use build the helper against this test's
        // application and cache directory.
        instance.set(null, null);
        logIn();
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR);
        cache.mkdirs();
        // 3 × 1024 + 512 = 3584 bytes, which the screen shows as 3.5KB.
        Files.write(new File(cache, "avatar.0").toPath(), new byte[3 * 1024 + 512]);

        SettingsActivity settings = open();
        // The logged-in account's number, with its middle four digits masked.
        assertEquals("138****0001", text(settings, R.id.activity_settings_phone_num_tv));
        assertEquals("3.5KB", text(settings, R.id.activity_settings_cacheSizeTv));
        click(settings, R.id.activity_settings_clear_cache_layout);
        assertEquals("0.0B", text(settings, R.id.activity_settings_cacheSizeTv));
        assertEquals("缓存清理成功", lastToast());
        // Clearing empties the cache directory but leaves the directory itself.
        assertEquals(0, cache.list().length);

        click(settings, R.id.activity_settings_personal_center_layout);
        // follow checks that the personal center row started that activity.
        follow(settings, PersonalCenterActivity.class);
        click(settings, R.id.activity_settings_phone_layout);
        Intent password = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), password.getComponent().getClassName());
        // The password row tells the screen the user is logged in through the isLogined extra.
        assertTrue(password.getBooleanExtra("isLogined", false));
        click(settings, R.id.activity_changePhone_layout);
        assertEquals(ModifyPhoneActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
