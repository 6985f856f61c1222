/*
 * Shows and edits the signed-in user's profile: name, masked phone, email, company, gender and
 * avatar, with a logout action. On creation it fills the views from the SP cache, then asks
 * PersonalCenterActivityPresenter for fresh data; the IPersonalCenterActivity callbacks re-cache
 * the result in SP and refresh the views. Edits change only the TextViews, through InputFragment
 * for text fields and a list dialog for gender, until the header's save button sends their
 * contents to the presenter. Changing the avatar runs as a chain: permission check, then gallery
 * (request 2) or camera (request 1), then system crop (request 3), then upload of the cropped
 * file.
 */
package com.pelvizo.exercise.ui.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.UserModel;
import com.pelvizo.exercise.presenter.PersonalCenterActivityPresenter;
import com.pelvizo.exercise.presenter.callback.IPersonalCenterActivity;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.fragment.InputFragment;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.BitmapUtils;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.UIManager;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：个人中心
 */

public class PersonalCenterActivity extends BaseActivity implements IPersonalCenterActivity, InputFragment.InputServiceListener {
    /**
     * Also passed as the fragment tag whenever an InputFragment is shown.
     */
    private static final String TAG = "PersonalCenterActivity";
    @BindView(R.id.activity_personalcenter_headerLayout)
    DefaultHeaderLayout headerLayout;//标题栏
    @BindView(R.id.activity_personalcenter_userImg)
    ImageView userImg;//头像
    @BindView(R.id.activity_personalcenter_userNameTv)
    TextView userNameTv;//用户名
    @BindView(R.id.activity_personalcenter_phoneTv)
    TextView phoneTv;//手机
    @BindView(R.id.activity_personalcenter_emailTv)
    TextView emailTv;//邮箱
    @BindView(R.id.activity_personalcenter_companyNameTv)
    TextView companyNameTv;//公司名
    @BindView(R.id.activity_personalcenter_sexTv)
    TextView sexTv;//性别

    /**
     * Permission request code (10), matched in onRequestPermissionsResult; it is separate from the
     * activity request codes 1, 2 and 3 used for camera, gallery and crop.
     */
    private static final int CAMERAREQUEST = 0x000a;
    /**
     * Set in takePhoto before the camera starts, so onActivityResult can still find the picture
     * when the camera returns no data extra.
     */
    private Uri photoUri;    // 用來保存照相的結果
    private PersonalCenterActivityPresenter presenter;
    private int provinceLocation = 1;
    private int cityLocation = 1;
    /**
     * The index of each item is the `which` value that changeIcon's switch acts on: 0 opens the
     * gallery, 1 the camera.
     */
    String[] changeIconItems = new String[]{"从相册中选取", "拍照"}; //拿头像
    /**
     * Replaced by the server model in getUserInfoSuccess; saveUserInfoSuccess writes the edited
     * fields into it and caches it again.
     */
    private UserModel userModel = new UserModel();
    /**
     * File path made in startPhotoZoom from the compressed source image; the crop writes its
     * output there and upBase64 uploads it, so it stays empty until a crop starts.
     */
    private String path = "";
    // The stored city, sent back unchanged on save; null (not sent) until the user info loads.
    private String cityCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        bindbutterknife();
        // The camera's output Uri outlives a re-created screen.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        initHeaderLayout();
        initEvent();
    }

    /**
     * 标题栏
     */
    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        headerLayout.setTitle("个人信息");
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerLayout.setRightTv("保存");
        headerLayout.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator is hidden again in saveUserInfoSuccess or loadDataFailed.
                showLoading(false);
                // The gender is derived from the displayed text. Choosing "男" in showSexDialog
                // gives 0 and "女" gives 1; any other text stays 2.
                int gender = 2; //注意男0，女1
                if ("男".equalsIgnoreCase(sexTv.getText().toString().trim())) {
                    gender = 0;
                } else if ("女".equalsIgnoreCase(sexTv.getText().toString().trim())) {
                    gender = 1;
                }
                // Every value is read from the TextViews, so unsaved edits on screen are what gets
                // sent.
                presenter.saveUserInfo(userNameTv.getText().toString().trim(), gender,
                        emailTv.getText().toString().trim(), cityCode, companyNameTv.getText().toString().trim());
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        /**加载头像*/
        if (!SP.getUserPortraiturl(PersonalCenterActivity.this).equals("")) {
            GlideUtils.showCircle(PersonalCenterActivity.this, SP.getUserPortraiturl(PersonalCenterActivity.this), userImg);
        } else {
            GlideUtils.showCircle(PersonalCenterActivity.this, R.mipmap.default_user_icon, userImg);
        }

        userNameTv.setText(notNull(SP.getUserName(this)));

        // Masks four digits after the first three. For example, 13812345678 is shown as
        // 138****5678. With an empty cached number, the phone view is left unchanged.
        StringBuilder phoneBuilder = new StringBuilder(SP.getUserTelephone(PersonalCenterActivity.this));
        if (phoneBuilder.length() > 0) {
            phoneBuilder.replace(3, 7, "****");
            phoneTv.setText(phoneBuilder);
        }
        emailTv.setText(SP.getUserEmail(PersonalCenterActivity.this));

        companyNameTv.setText(SP.getUserWorkPlace(PersonalCenterActivity.this));
        // Cached gender 0 shows male; any other value shows female.
        if (SP.getUserGender(PersonalCenterActivity.this) == 0) {
            sexTv.setText(R.string.male);
        } else {
            sexTv.setText(R.string.female);
        }

        // Created here, after the header listener is set, but before any click can reach
        // saveUserInfo or uploadUserIcon, which depend on it.
        presenter = new PersonalCenterActivityPresenter(this, this);

        /**请求用户详细信息接口*/
        presenter.getUserInfo();

        // Shown after the request is made; getUserInfoSuccess or loadDataFailed hides it.
        showLoading(false);
    }

    @Override
    public void loadDataFailed(String errorMsg) {
        toast(errorMsg);
        hideLoading();
    }

    @Override
    public void getUserInfoSuccess(UserModel model) {
        userModel = model;
        // Keeps the stored code so a later save sends it back unchanged.
        cityCode = model.getPostalCode();
        hideLoading();
        // The model is cached first, and then name and phone are read back from SP, so the views
        // show exactly what was cached.
        SP.saveUser(this, model);
        //刷新用户信息
        userNameTv.setText(notNull(SP.getUserName(this)));
        StringBuilder phoneBuilder = new StringBuilder(SP.getUserTelephone(PersonalCenterActivity.this));
        if (phoneBuilder.length() > 0) {
            phoneBuilder.replace(3, 7, "****");
            phoneTv.setText(phoneBuilder);
        }
        emailTv.setText(userModel.getEmail());

        if (userModel.getGender() == 0) {
            sexTv.setText(R.string.male);
        } else {
            sexTv.setText(R.string.female);
        }
        // The avatar is replaced only when the server URL is non-empty; otherwise the one loaded
        // in initEvent stays.
        if (userModel.getPortraitUrl() != null && !userModel.getPortraitUrl().equals("")) {
            GlideUtils.showCircle(PersonalCenterActivity.this, userModel.getPortraitUrl(), userImg);
        }
    }

    @Override
    public void saveUserInfoSuccess(String message) {
        hideLoading();
        // Once the server accepts the save, the edited values are copied into the cached model,
        // using the same text-to-gender rule as the save button, so SP matches the server without
        // a reload.
        if (userModel != null) {
            int gender = 2; //注意男0，女1
            if ("男".equalsIgnoreCase(sexTv.getText().toString().trim())) {
                gender = 0;
            } else if ("女".equalsIgnoreCase(sexTv.getText().toString().trim())) {
                gender = 1;
            }
            userModel.setUserName(userNameTv.getText().toString().trim());
            userModel.setGender(gender);
            userModel.setEmail(emailTv.getText().toString().trim());
            userModel.setWorkPlace(companyNameTv.getText().toString().trim());
            userModel.setPostalCode(cityCode);

            SP.saveUser(PersonalCenterActivity.this, userModel);
        }

        toast(message);
    }

    @Override
    public void uploadUserIconSuccess(String iconUrl) {
        hideLoading();
        // The URL is cached even when null or empty, but it is shown only when non-empty.
        SP.saveUserPortraiturl(PersonalCenterActivity.this, iconUrl);
        if (iconUrl != null && !iconUrl.equals("")) {
            GlideUtils.showCircle(PersonalCenterActivity.this, iconUrl, userImg);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so the camera result can still be found after the
        // screen is re-created.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only after initEvent has run.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @OnClick({R.id.activity_personalcenter_sexLayout, R.id.activity_personalcenter_imgLayout,
            R.id.activity_personalcenter_nikeLayout, R.id.activity_personalcenter_companyLayout,
            R.id.activity_personalcenter_emailLayout, R.id.activity_personalcenter_logoutTv,
            R.id.activity_personalcenter_phoneLayout})
    public void onViewClicked(View view) {
        // The name, email and company rows open an InputFragment whose request code (0, 1 or 2)
        // tells setResultContent which TextView to fill; each opens with empty text.
        switch (view.getId()) {
            case R.id.activity_personalcenter_imgLayout:
                /**动态请求权限*/
                checkPersonalCenterChangeIconPermission();
                break;

            case R.id.activity_personalcenter_nikeLayout:
                InputFragment inputFragment = new InputFragment();
                inputFragment.setRequestCode(0);
                inputFragment.setTitle("请输入真实姓名");
                inputFragment.setAlreadyText("");
                inputFragment.show(getSupportFragmentManager(), TAG);
                break;

            case R.id.activity_personalcenter_emailLayout:
                InputFragment emailFragment = new InputFragment();
                emailFragment.setRequestCode(1);
                emailFragment.setTitle("请输入您的邮箱");
                emailFragment.setAlreadyText("");
                emailFragment.show(getSupportFragmentManager(), TAG);
                break;

            case R.id.activity_personalcenter_companyLayout:
                InputFragment companyFragment = new InputFragment();
                companyFragment.setRequestCode(2);
                companyFragment.setTitle("请输入您的公司全称");
                companyFragment.setAlreadyText("");
                companyFragment.show(getSupportFragmentManager(), TAG);
                break;

            case R.id.activity_personalcenter_sexLayout:
                showSexDialog();
                break;

            case R.id.activity_personalcenter_logoutTv:  //退出登录按钮

                logOut();

                break;
        }
    }

    /**
     * 退出登录事件
     */
    private void logOut() {
        // The confirmation dialog is built only when NoDoubleClickUtils.isDoubleClick returns
        // false.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
            builder.setMessage("确认退出登录?");
            builder.setTitle("提示");
            builder.setIcon(R.mipmap.app_icon);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //退出登陆
                    UIManager.exitLogin(PersonalCenterActivity.this);

                    //友盟点击退出登录事件
                    MobclickAgent.onEvent(PersonalCenterActivity.this, "click_sign_out", "退出登录");
                    //百度点击退出登录事件
                    StatService.onEvent(PersonalCenterActivity.this, "click_sign_out", "退出登录");
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 换头像——检查权限
     */
    public void checkPersonalCenterChangeIconPermission() {
        // All three permissions must already be granted to go straight to changeIcon. If any is
        // missing, all three are requested under CAMERAREQUEST and onRequestPermissionsResult
        // continues the flow.
        if (checkPermission(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            changeIcon();
        } else {
            // 参数分别是权限申请码，要申请的权限
            requestPermissions(CAMERAREQUEST, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * 换头像方法
     */
    public void changeIcon() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setItems(changeIconItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://打开相册
                        onChoosePhoto();
                        break;

                    case 1://相机
                        takePhoto();
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * 处理拍照、相册选择和裁剪的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored. Request code 1 is the camera, 2 the gallery and
        // 3 the crop; the first two both lead into startPhotoZoom.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://拍照后，系统会创建一个bundle对象，返回一个bitmap还有一个data对象
                    Uri url = null;
                    // When the camera returns a bitmap in the "data" extra, its data Uri is used
                    // if present. Otherwise the bitmap is inserted into MediaStore to obtain a
                    // Uri.
                    if (intent != null && intent.hasExtra("data")) {
                        //使用bundle返回bitmap
                        Bitmap bitmap = intent.getParcelableExtra("data");
                        Bitmap res = (Bitmap) intent.getExtras().get("data");
                        if (intent.getData() != null) {
                            url = intent.getData();
                        } else {
                            url = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), res, null, null));
                        }
                    }
                    // A camera given EXTRA_OUTPUT writes to photoUri, so with no usable extra the
                    // Uri made in takePhoto is cropped instead.
                    if (url == null && photoUri != null) {
                        url = photoUri;
                        Log.e("tag", url + "1111");
                    }
                    startPhotoZoom(url);
                    break;
                case 2://图库
                    // The gallery pick returns the chosen image's content Uri as the intent data.
                    Uri uri = intent.getData();
                    startPhotoZoom(uri);
                    break;
                case 3://裁剪
                    // The crop has written its output to path, which is uploaded next.
                    upBase64();
                    break;
            }
        }
    }


    /**
     * 调用系统裁剪，1:1 比例，输出 500x500 的 JPEG，
     * 结果写入压缩后的文件 path，不通过 intent 返回 bitmap
     */
    private void startPhotoZoom(Uri uri) {
        // The source Uri is resolved to a file path and compressed, and that compressed path is
        // also the crop's output, so the crop overwrites the compressed copy.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // Square output of 500 by 500 pixels, matching the 1:1 aspect set above.
        int size = 500;
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);


        String imgPath = BitmapUtils.INSTANCE.getPhotoPathFromContentUri(PersonalCenterActivity.this, uri).toString();
        path = BitmapUtils.INSTANCE.compress(imgPath);


        intent.putExtra("output", Uri.fromFile(new File(path)));
        // With return-data false, the result is read from the output file rather than from the
        // returned intent.
        intent.putExtra("return-data", false);

        // Request code 3 sends the result to upBase64 in onActivityResult.
        startActivityForResult(intent, 3);
    }

    private void upBase64() {
        // Hidden again in uploadUserIconSuccess or loadDataFailed.
        showLoading(false);
        /**上传头像*/

        presenter.uploadUserIcon(
                path
        );
    }


    protected void onChoosePhoto() {
        /**
         * 打开系统所有相册
         *
         */
        Intent chooseFromLocalIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 routes the picked image to startPhotoZoom in onActivityResult.
        startActivityForResult(chooseFromLocalIntent, 2);

    }

    //打开相机拍照
    private void takePhoto() {
    /* 利用Intent去打開照相機 */
        String ext = Environment.getExternalStorageState();
        // The camera is launched only when external storage is mounted; otherwise the tap does
        // nothing.
        if (ext.equals(Environment.MEDIA_MOUNTED)) {
            try {
                ContentValues values = new ContentValues();
                // An empty MediaStore row supplies a content Uri for the camera to write into. It
                // is kept in the field for onActivityResult and for saving with the instance
                // state.
                photoUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (photoUri != null) {
                    Log.e("tag", "photoUri" + photoUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                /* 指定照片输出位置 */
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                /* 啟動相機App */
                    startActivityForResult(intent, 1);
                }
            } catch (Exception e) {
                // Any failure is only printed, and no camera is started.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setResultContent(int resultCode, String editContent, EditText editText) {
        // Closes the keyboard that the input fragment left open.
        hideSoftInput();
        // Empty input leaves the field unchanged. Otherwise the request code set when the fragment
        // was shown picks the target: 0 for name, 1 for email, 2 for company.
        if (!editContent.equals("")) {
            switch (resultCode) {
                case 0:
                    userNameTv.setText(editContent);
                    break;

                case 1:
                    emailTv.setText(editContent);
                    break;

                case 2: //公司
                    companyNameTv.setText(editContent);
                    break;
            }
        }

    }

    private void hideSoftInput() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSexDialog() {
        final String[] sexs = new String[]{"男", "女"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(PersonalCenterActivity.this, R.style.dialog);
        dialog.setItems(sexs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shows the chosen item's text, which the save logic maps back to a number. For
                // example, `which` 1 shows "女" and saves gender 1.
                sexTv.setText(sexs[which]);
            }
        }).show();
    }

    /**
     * 权限接口监听
     *
     * @param requestCode  权限申请码，和刚才申请的requestcode一致
     * @param permissions  申请的权限
     * @param grantResults 所有权限的申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERAREQUEST:
                // If every requested permission was granted, the avatar flow resumes with
                // changeIcon; otherwise the user is told why and sent to the app's settings page.
                if (checkAllPermissionGranted(grantResults)) {
                    changeIcon();
                } else {
                    toast("请打开 拍照 ,存储 权限，否则无法继续操作");
                    startAppDetailsSettingActivity();
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        // Event handling is delegated to the base class's parseBaseEventModel; the Subscribe
        // annotation has it called on the main thread.
        parseBaseEventModel(PersonalCenterActivity.this, baseEventModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page sessions that onPause ends.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }
}
