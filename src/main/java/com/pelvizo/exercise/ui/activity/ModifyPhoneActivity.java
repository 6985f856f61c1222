/*
 * Screen for changing the account's phone number. It shows the stored number masked, asks for an
 * SMS code for a typed new number, and submits the new number with the code and a device ID.
 * ModifyPhoneActivityPresenter answers in loadDataSucceed, where null means the code was sent and
 * any other value means the change succeeded, or in loadDataFailed. Submitting needs
 * READ_PHONE_STATE. If that permission is missing, onRequestPermissionsResult retries using the
 * newPhone and verifyCode saved on the click. On success the new number is written to preferences
 * before the screen closes.
 */
package com.pelvizo.exercise.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.presenter.ModifyPhoneActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.CommonUtils;

public class ModifyPhoneActivity extends BaseActivity implements ICommonCallback<String> {

    @BindView(R.id.activity_modify_phone_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.activity_modify_phone_current_phone_tv)
    TextView currentPhoneText;
    @BindView(R.id.activity_modify_phone_new_phone_et)
    EditText newPhoneEdit;
    @BindView(R.id.activity_modify_phone_validation_code_et)
    EditText validationCodeEdit;
    @BindView(R.id.activity_modify_phone_get_validation_code_tv)
    TextView getValidationCodeText;
    @BindView(R.id.activity_modify_phone_submit_btn)
    Button submitButton;

    private CountDownTimer timer;
    /**
     * The request code that onRequestPermissionsResult matches; any other code is ignored there.
     */
    private final int READ_PHONE_STATE_PERMISSION = 1;
    private ModifyPhoneActivityPresenter presenter;
    /**
     * Kept in fields so the permission callback can submit the values typed before the permission
     * dialog appeared.
     */
    private String newPhone, verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        // Binding must come before initEvent, which writes to currentPhoneText.
        bindbutterknife();
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        defaultHeaderLayout.setTitle("更换手机号");
        defaultHeaderLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        presenter = new ModifyPhoneActivityPresenter(this, this);

        // Masks indices 3 to 6, so 12345678901 becomes 123****8901, and an empty stored number
        // shows the not-set text. The number is read only once here, so the display does not
        // update while the screen is open.
        StringBuilder sb = new StringBuilder(SP.getUserTelephone(this));
        if (sb.length() > 0) {
            sb.replace(3, 7, "****");
            currentPhoneText.setText(sb);
        } else {
            currentPhoneText.setText("未设置");
        }
    }

    @OnClick({R.id.activity_modify_phone_get_validation_code_tv, R.id.activity_modify_phone_submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_modify_phone_get_validation_code_tv:
                newPhone = newPhoneEdit.getText().toString().trim();
                if (!CommonUtils.isValidPhoneNumber(newPhone)) {
                    toast(getString(R.string.not_valid_phone_number));
                    break;
                }
                // Stays unclickable until the countdown ends or the request fails.
                getValidationCodeText.setClickable(false);
                presenter.getVerifyCode(newPhone);
                break;
            case R.id.activity_modify_phone_submit_btn:
                // Only the phone number is checked here; the code is sent as typed, even when it
                // is empty.
                newPhone = newPhoneEdit.getText().toString().trim();
                verifyCode = validationCodeEdit.getText().toString().trim();
                if (!CommonUtils.isValidPhoneNumber(newPhone)) {
                    toast(getString(R.string.not_valid_phone_number));
                    break;
                }

                // If the permission is missing, READ_PHONE_STATE is requested together with both
                // storage permissions under one request code. All of them must be granted before
                // the submit goes ahead.
                if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                    showLoading(false);
                    presenter.modifyPhone(newPhone, CommonUtils.getDeviceID(this), verifyCode);
                } else {
                    requestPermissions(READ_PHONE_STATE_PERMISSION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_PHONE_STATE_PERMISSION) {
            // On denial the screen shows a hint and opens the app's system settings page instead
            // of asking again.
            if (checkAllPermissionGranted(grantResults)) {
                showLoading(false);
                presenter.modifyPhone(newPhone, CommonUtils.getDeviceID(this), verifyCode);
            } else {
                toast(getString(R.string.please_open_permission_read_phone_state_to_login));

                startAppDetailsSettingActivity();
            }
        }
    }

    /**
     * A null result is the reply to getVerifyCode. No loading indicator was shown for that
     * request, so only the submit branch hides it.
     */
    @Override
    public void loadDataSucceed(String data) {
        //获取验证码
        if (data == null) {
            // 60 s countdown in 1 s steps, showing whole seconds left, e.g. "45 S". A countdown
            // still running from an earlier code is stopped first.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getValidationCodeText.setText(millisUntilFinished / 1000 + " S");
                }

                @Override
                public void onFinish() {
                    getValidationCodeText.setClickable(true);
                    getValidationCodeText.setText(R.string.get_validation_code);
                }
            };
            timer.start();
            toast(getString(R.string.validation_code_has_sent));
        } else {
            hideLoading();
            // Saved locally so that later reads of SP.getUserTelephone return the new number.
            SP.saveUserTelephone(this, newPhone);
            toast("修改成功");
            onBackPressed();
        }
    }

    @Override
    public void loadDataFailed(String error) {
        toast(error);
        hideLoading();
        getValidationCodeText.setClickable(true);
    }

    //回收资源
    @Override
    protected void onDestroy() {
        // The presenter is disposed and the timer cancelled after super.onDestroy. Cancelling
        // stops further onTick updates to the view.
        super.onDestroy();

        if (presenter != null) {
            presenter.dispose();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume here is matched by the pause in onPause.
        MobclickAgent.onResume(ModifyPhoneActivity.this);
        StatService.onResume(ModifyPhoneActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ModifyPhoneActivity.this);
        StatService.onPause(ModifyPhoneActivity.this);
    }
}
