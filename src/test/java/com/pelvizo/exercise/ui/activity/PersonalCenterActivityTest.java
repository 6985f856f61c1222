package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

public class PersonalCenterActivityTest extends AppTestBase {

    /** The personal centre as the me tab's header opens it. */
    private static PersonalCenterActivity open() {
        PersonalCenterActivity centre = fromMeTab(R.id.fragment_main_4th_toolbar, PersonalCenterActivity.class);
        // the rows show what SP holds at once; the server's answer closes the loading and fills them again
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the user's info", () -> !loading.isShowing());
        // The phone number is shown masked.
        assertEquals("138****0001", text(centre, R.id.activity_personalcenter_phoneTv));
        return centre;
    }

    /** Taps a row that opens the InputFragment, types the text and confirms it. */
    private static DialogFragment input(PersonalCenterActivity centre, int row, String typed) {
        click(centre, row);
        // The input dialog is looked up by the tag it was added with.
        DialogFragment dialog = (DialogFragment) centre.getSupportFragmentManager().findFragmentByTag("PersonalCenterActivity");
        ((EditText) dialog.getView().findViewById(R.id.fragmentInput_edittext)).setText(typed);
        click(dialog.getView().findViewById(R.id.fragmentInput_checkLayout));
        return dialog;
    }

    /** The picture Glide has loaded into the view, null while it shows a placeholder. */
    private static Drawable shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // For a TransitionDrawable, layer 1 is the one taken. getCurrent() must be a
        // GlideBitmapDrawable for the view to count as showing a loaded picture.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable != null && drawable.getCurrent() instanceof GlideBitmapDrawable ? drawable.getCurrent() : null;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void editsTheProfileAndTheServerKeepsIt() {
        logIn();
        PersonalCenterActivity centre = open();
        assertEquals("用户0001", text(centre, R.id.activity_personalcenter_userNameTv));

        input(centre, R.id.activity_personalcenter_nikeLayout, "王小明");
        // an empty name is ignored: the row keeps the last one
        input(centre, R.id.activity_personalcenter_nikeLayout, "");
        // an invalid e-mail is refused and the dialog stays
        DialogFragment email = input(centre, R.id.activity_personalcenter_emailLayout, "wxm.example.com");
        assertEquals("不是有效邮箱地址", lastToast());
        assertTrue(email.isAdded());
        ((EditText) email.getView().findViewById(R.id.fragmentInput_edittext)).setText("wxm@example.com");
        click(email.getView().findViewById(R.id.fragmentInput_checkLayout));
        input(centre, R.id.activity_personalcenter_companyLayout, "杭州建工集团");
        click(centre, R.id.activity_personalcenter_sexLayout);
        // Item 1 of the sex list is 女, saved as gender 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("王小明", text(centre, R.id.activity_personalcenter_userNameTv));
        assertEquals("wxm@example.com", text(centre, R.id.activity_personalcenter_emailTv));
        assertEquals("女", text(centre, R.id.activity_personalcenter_sexTv));

        // Nothing reaches the server until the header's right button saves. The values are then
        // read back from the server and from SP.
        click(centre, R.id.default_headerLayout_rightLayout);
        waitFor("saved", () -> "保存成功".equals(lastToast()));
        UserModel held = BaseHttpRequest.getInstance().getApiService().getUserInfo("").blockingFirst().getResultMap();
        assertEquals("王小明", held.getUserName());
        assertEquals("wxm@example.com", held.getEmail());
        assertEquals("杭州建工集团", held.getWorkPlace());
        assertEquals(1, held.getGender());
        assertEquals("王小明", SP.getUserName(app()));
        assertEquals("杭州建工集团", SP.getUserWorkPlace(app()));
        assertEquals(1, SP.getUserGender(app()));
    }

    @Test
    public void picksCropsAndUploadsAnAvatar() throws Exception {
        logIn();
        PersonalCenterActivity centre = open();
        ImageView avatar = centre.findViewById(R.id.activity_personalcenter_userImg);
        // no picture of the user's yet: the default one shows
        waitFor("the default picture", () -> shown(avatar) != null);
        // The default bitmap is kept so the uploaded avatar can later be told apart from it by
        // identity.
        Bitmap standard = ((GlideBitmapDrawable) shown(avatar)).getBitmap();
        File picture = new File(app().getExternalFilesDir(null), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 640 × 480 PNG stands for the picture the gallery returns.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the camera and storage are asked for first; refused, the user is sent to the app's settings
        ShadowActivity shadow = shadowOf(centre);
        click(centre, R.id.activity_personalcenter_imgLayout);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Refusing only the first of the three requested permissions is enough to get the toast
        // and the jump to the app's settings.
        centre.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("请打开 拍照 ,存储 权限，否则无法继续操作", lastToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());
        // allowed there, the next tap offers the gallery and the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        click(centre, R.id.activity_personalcenter_imgLayout);
        // Once the permissions are granted, a tap opens the source choice without asking. Item 0
        // is the gallery, picked through ACTION_PICK on external images.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picture), crop.getData());
        // The crop intent carries its output file in the "output" extra. That file already has
        // content when the crop is started.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        assertTrue(cropped.length() > 0);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));

        // The portrait URL in SP stays empty until the upload finishes.
        waitFor("the uploaded avatar's URL", () -> !SP.getUserPortraiturl(app()).isEmpty());
        String url = SP.getUserPortraiturl(app());
        try (InputStream in = new URL(url).openStream()) {
            // The server serves back exactly the bytes of the cropped file.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
        // A bitmap different from the default shows that the view has reloaded from the new URL.
        waitFor("the new avatar shown", () -> shown(avatar) != null
                && ((GlideBitmapDrawable) shown(avatar)).getBitmap() != standard);
        assertEquals(url, BaseHttpRequest.getInstance().getApiService().getUserInfo("").blockingFirst()
                .getResultMap().getPortraitUrl());
    }

    @Test
    public void logsOutAfterConfirming() {
        logIn();
        PersonalCenterActivity centre = open();
        click(centre, R.id.activity_personalcenter_logoutTv);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the confirmation and keeps the user logged in.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(SP.getLogin(app()));

        click(centre, R.id.activity_personalcenter_logoutTv);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started as a new task that clears the old one, so only the flags for
        // the task are compared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(SP.getLogin(app()));
        // Logging out empties the token and the user name in SP.
        assertEquals("", SP.getToken(app()));
        assertEquals("", SP.getUserName(app()));
    }

    @Test
    public void savingTheProfileKeepsTheStoredCity() {
        logIn();
        // The profile is stored with postal code 330100 before the screen opens. Saving only a new
        // company must not blank it.
        BaseHttpRequest.getInstance().getApiService().saveUserInfo("用户0001", 0, "", "330100", "", null).blockingFirst();
        PersonalCenterActivity centre = open();
        input(centre, R.id.activity_personalcenter_companyLayout, "杭州建工集团");
        click(centre, R.id.default_headerLayout_rightLayout);
        waitFor("saved", () -> "保存成功".equals(lastToast()));
        UserModel held = BaseHttpRequest.getInstance().getApiService().getUserInfo("").blockingFirst().getResultMap();
        assertEquals("杭州建工集团", held.getWorkPlace());
        assertEquals("330100", held.getPostalCode());
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedGoesToTheCrop() throws Exception {
        logIn();
        // With storage mounted and the three permissions granted up front, the tap goes straight
        // to the source choice.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_personal);
        click(main, R.id.fragment_main_4th_toolbar);
        // A controller is used so the screen can be recreated while the camera is open.
        ActivityController<PersonalCenterActivity> controller =
                Robolectric.buildActivity(PersonalCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        click(controller.get(), R.id.activity_personalcenter_imgLayout);
        // Item 1 is the camera. Its intent carries the media store URI the photo is to be written
        // to.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo into the media store row it was given
        File picture = new File(app().getExternalFilesDir(null), "taken.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][]{{picture.getPath()}});
        // The resolver is set to answer a query on the photo URI with one row holding the file's
        // path in the DATA column.
        shadowOf(app().getContentResolver()).setCursor(photo, row);

        // the system re-creates the screen while the camera is open; the camera returns no data
        controller.recreate();
        PersonalCenterActivity centre = controller.get();
        shadowOf(centre).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(centre).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop starts on the photo URI even though the result carried no data and the screen
        // was rebuilt.
        assertEquals(photo, crop.getData());
    }
}
