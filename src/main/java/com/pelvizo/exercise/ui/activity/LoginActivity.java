/*
 * Phone-and-password login screen that validates input, makes sure two runtime permissions are
 * granted, and then hands the credentials to LoginActivityPresenter. Results come back through the
 * ICommonCallback methods: success opens MainActivity and closes this screen, while failure shows
 * the message under the password field. The telephone and password fields carry the entered values
 * from the click handler to onRequestPermissionsResult when login must wait for a permission
 * prompt. The presenter is created in onCreate and disposed in onDestroy, and the back key uses a
 * two-press exit.
 */
package com.pelvizo.exercise.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.presenter.LoginActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.util.CommonUtils;

public class LoginActivity extends BaseActivity implements ICommonCallback {
  @BindView(R.id.activity_login_phone_edittext)
  TextInputEditText phoneEditText;
  @BindView(R.id.activity_login_phone_input_layout)
  TextInputLayout phoneInputLayout;
  @BindView(R.id.activity_login_password_edittext)
  TextInputEditText passwordEditText;
  @BindView(R.id.activity_login_password_input_layout)
  TextInputLayout passwordInputLayout;
  @BindView(R.id.activity_login_forgot_password_textview)
  TextView forgotPasswordText;
  @BindView(R.id.activity_login_button)
  Button loginButton;
  @BindView(R.id.activity_login_new_register_textview)
  TextView newRegisterText;
  private LoginActivityPresenter presenter;
  /**
   * Tags this screen's permission request so that onRequestPermissionsResult can recognise its
   * answer.
   */
  private final int PERMISSION_REQUEST_CODE = 10;
  /**
   * Saved on each login click so that a login deferred by the permission prompt resumes with the
   * same values.
   */
  private String telephone;
  private String password;

  private long exitTime = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    needAddBar = false;
    setContentView(R.layout.activity_login);
    bindbutterknife();
    setSwipeBackEnable(false);
    // 沉浸式状态栏
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    View decorView = getWindow().getDecorView();
    // These layout flags let the content draw behind the translucent status bar set just above,
    // while keeping layout insets stable.
    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    decorView.setSystemUiVisibility(option);

    presenter = new LoginActivityPresenter(this, this);
  }

  @OnClick({R.id.activity_login_forgot_password_textview, R.id.activity_login_button, R.id.activity_login_new_register_textview})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.activity_login_forgot_password_textview:
        // 忘记密码
        startActivity(new Intent(this, ModifyPasswordActivity.class));
        break;
      case R.id.activity_login_button:
        // 密码登录
        boolean isValidData = true;

        // Both fields are checked on every click, so each shows or clears its own error
        // independently; isValidData only decides whether the request is sent.
        telephone = phoneEditText.getText().toString();
        password = passwordEditText.getText().toString();

        // 判断手机号是否合法
        if (!CommonUtils.isValidPhoneNumber(telephone)) {
          isValidData = false;
          phoneInputLayout.setErrorEnabled(true);
          phoneInputLayout.setError(getString(R.string.not_valid_phone_number));
        } else {
          phoneInputLayout.setErrorEnabled(false);
        }
        // Only an empty password fails here; a whitespace-only password passes this check.
        if (password == null || password.isEmpty()) {
          isValidData = false;
          passwordInputLayout.setErrorEnabled(true);
          passwordInputLayout.setError(getString(R.string.password_not_be_null));
        } else {
          passwordInputLayout.setErrorEnabled(false);
        }

        if (isValidData) {
          MobclickAgent.onEvent(this, "click_login", "登录");
          StatService.onEvent(this, "click_login", "登录");
          // Login goes ahead directly only when both READ_PHONE_STATE and READ_EXTERNAL_STORAGE
          // are granted, and the device id from CommonUtils.getDeviceID is sent with the
          // credentials. Otherwise the request waits for onRequestPermissionsResult.
          if (checkPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showLoading(false);
            presenter.userLoginByPassword(telephone, password, CommonUtils.getDeviceID(this));
          } else {
            requestPermissions(PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE});
          }
        }
        break;
      case R.id.activity_login_new_register_textview:
        startActivity(new Intent(this, RegisterActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  public void loadDataSucceed(Object data) {
    // The returned data is ignored; only the fact of success matters here.
    hideLoading();

    toast(R.string.login_succeed, true);

    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  public void loadDataFailed(String message) {
    hideLoading();
    // Server failures are shown under the password field, replacing any validation error already
    // there.
    passwordInputLayout.setErrorEnabled(true);
    passwordInputLayout.setError(message);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    MobclickAgent.onEvent(this, "click_login_cancel", "取消登录");
    StatService.onEvent(this, "click_login_cancel", "取消登录");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // The deferred login runs only if every requested permission was granted, using the
        // telephone and password stored at click time. Otherwise the user is sent to the app's
        // settings page to grant them.
        if (checkAllPermissionGranted(grantResults)) {
          showLoading(false);
          presenter.userLoginByPassword(telephone, password, CommonUtils.getDeviceID(this));
        } else {
          toast(R.string.please_open_permission_read_phone_state_to_login, true);
          startAppDetailsSettingActivity();
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // presenter is null only if onCreate ended before creating it.
    if (presenter != null) {
      presenter.dispose();
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean handled;
    // Back is consumed here, and only the first down event of a press advances the two-press exit
    // in exitFirst.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        exitFirst();
      }
      handled = true;
    } else {
      handled = super.dispatchKeyEvent(event);
    }

    return handled;
  }

  private void exitFirst() {
    // Same 2000 ms rule as the guide screen: a second press within two seconds of the toast
    // finishes the activity.
    if ((System.currentTimeMillis() - exitTime) > 2000) {
      toast("再按一次退出系统");
      exitTime = System.currentTimeMillis();
    } else {
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resume and pause are reported to both analytics agents so that time on this screen is
    // tracked.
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
