/*
 * Registers a user with a phone number, a password and an SMS verification code. All three inputs
 * are checked locally on each tap, and each invalid field shows its own error. Only when all of
 * them pass does the activity make sure READ_PHONE_STATE is granted before calling the presenter,
 * since the request includes the device id. The presenter replies through ICommonCallback with an
 * Integer naming the finished request: a sent code starts a countdown on the code button, and a
 * completed registration closes the screen. Failures from either request appear under the
 * verification-code field.
 */
package com.pelvizo.exercise.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.presenter.RegisterActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.util.CommonUtils;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity implements ICommonCallback<Integer> {
    /**
     * Matched in onRequestPermissionsResult; results with other codes are left to the base class.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;

    @BindView(R.id.activity_register_phone_edittext)
    TextInputEditText phoneEditText;
    @BindView(R.id.activity_register_phone_input_layout)
    TextInputLayout phoneInputLayout;
    @BindView(R.id.activity_register_validation_edittext)
    TextInputEditText validationEditText;
    @BindView(R.id.activity_register_validation_input_layout)
    TextInputLayout validationInputLayout;
    @BindView(R.id.activity_register_get_validation_code_button)
    Button getValidationCodeButton;
    @BindView(R.id.activity_register_password_edittext)
    TextInputEditText passwordEditText;
    @BindView(R.id.activity_register_password_input_layout)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.activity_register_button)
    Button registerButton;
    @BindView(R.id.activity_register_user_login_textview)
    TextView userLoginTextView;

    /**
     * Null until the first code is sent; it is cancelled when a new code arrives and in onDestroy.
     */
    private CountDownTimer timer;
    private RegisterActivityPresenter presenter;

    /**
     * Kept as fields so onRequestPermissionsResult can resend the last validated values after the
     * permission dialog.
     */
    private String telephone;
    private String password;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needAddBar = false;
        setContentView(R.layout.activity_register);
        bindbutterknife();
        setSwipeBackEnable(false);
        // A translucent status bar plus the stable full-screen layout flags let the content draw
        // behind the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The presenter reports back to this activity through loadDataSucceed and loadDataFailed.
        presenter = new RegisterActivityPresenter(this, this);
    }

    @OnClick({R.id.activity_register_button, R.id.activity_register_get_validation_code_button, R.id.activity_register_user_login_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_register_button:
                // Every field is checked even after an earlier one fails, so all errors show at
                // once.
                boolean isValidData = true;
                telephone = phoneEditText.getText().toString();
                if (CommonUtils.isValidPhoneNumber(telephone)) {
                    phoneInputLayout.setErrorEnabled(false);
                } else {
                    phoneInputLayout.setErrorEnabled(true);
                    phoneInputLayout.setError(getString(R.string.not_valid_phone_number));
                    isValidData = false;
                }
                password = passwordEditText.getText().toString();
                if (CommonUtils.isValidPassword(password)) {
                    passwordInputLayout.setErrorEnabled(false);
                } else {
                    passwordInputLayout.setErrorEnabled(true);
                    passwordInputLayout.setError(getString(R.string.not_valid_password));
                    isValidData = false;
                }
                verifyCode = validationEditText.getText().toString();
                if (CommonUtils.isValidVerifyCode(verifyCode)) {
                    validationInputLayout.setErrorEnabled(false);
                } else {
                    validationInputLayout.setErrorEnabled(true);
                    validationInputLayout.setError(getString(R.string.not_valid_verify_code));
                    isValidData = false;
                }
                if (isValidData) {
                    MobclickAgent.onEvent(this, "click_register", "注册");
                    StatService.onEvent(this, "click_register", "注册");
                    // Without the permission the call is deferred, and onRequestPermissionsResult
                    // repeats it with the saved fields if the user grants it.
                    if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                        showLoading(false);
                        presenter.userRegister(telephone, password, CommonUtils.getDeviceID(RegisterActivity.this), verifyCode);
                    } else {
                        requestPermissions(PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.READ_PHONE_STATE});
                    }
                }
                break;
            case R.id.activity_register_get_validation_code_button:
                telephone = phoneEditText.getText().toString();
                if (CommonUtils.isValidPhoneNumber(telephone)) {
                    phoneInputLayout.setErrorEnabled(false);
                    // The code button stays unclickable until the countdown's onFinish or a
                    // failure in loadDataFailed makes it clickable again.
                    getValidationCodeButton.setClickable(false);
                    showLoading(false);
                    presenter.getVerifyCode(telephone);
                } else {
                    phoneInputLayout.setErrorEnabled(true);
                    phoneInputLayout.setError(getString(R.string.not_valid_phone_number));
                }
                break;
            case R.id.activity_register_user_login_textview:
                // Opens the login screen on top without finishing this one.
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel event is logged on every back press, after the base class has handled it.
        super.onBackPressed();
        MobclickAgent.onEvent(this, "click_register_cancel", "取消注册");
        StatService.onEvent(this, "click_register_cancel", "取消注册");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update the button after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        if (presenter!=null){
            presenter.dispose();
        }
    }

    @Override
    public void loadDataSucceed(Integer data) {
        hideLoading();
        // data names the request that finished, using the presenter's constants.
        if (data == RegisterActivityPresenter.GET_VERIFY_CODE) {
            // A 60 s countdown that ticks once per second. Integer division shows 59999 ms as "59
            // S". A countdown still running from an earlier code is stopped first.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getValidationCodeButton.setText(millisUntilFinished / 1000 + " S");
                }

                @Override
                public void onFinish() {
                    getValidationCodeButton.setClickable(true);
                    getValidationCodeButton.setText(R.string.get_validation_code);
                }
            }.start();
        } else if (data == RegisterActivityPresenter.USER_REGISTER) {
            // Closes the screen and then shows the success toast.
            finish();
            toast(R.string.register_succeed, true);
        }
    }

    @Override
    public void loadDataFailed(String message) {
        hideLoading();
        // Any failure, from either request, makes the code button clickable again and shows the
        // message under the verification field.
        getValidationCodeButton.setClickable(true);
        validationInputLayout.setErrorEnabled(true);
        validationInputLayout.setError(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // When the permission is denied, the user is told why and sent to the app's settings
            // page to grant it.
            if (checkAllPermissionGranted(grantResults)) {
                showLoading(false);
                presenter.userRegister(telephone, password, CommonUtils.getDeviceID(RegisterActivity.this), verifyCode);
            } else {
                toast(R.string.please_open_permission_read_phone_state_to_register, true);
                startAppDetailsSettingActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause so both analytics SDKs track time on this screen.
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
