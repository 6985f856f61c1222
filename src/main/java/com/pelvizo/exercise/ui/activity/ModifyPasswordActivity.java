/*
 * Screen for resetting a password with a phone number, an SMS verification code and a new
 * password. Clicks on the two buttons are checked here and then passed to
 * ModifyPasswordActivityPresenter, whose results arrive in loadDataSucceed as an Integer saying
 * which request finished, or in loadDataFailed. The isLogined intent extra is read on each resume.
 * It decides whether the number comes from stored preferences or from the typed field, and each
 * click checks it again. A 60 second CountDownTimer keeps the get-code button disabled after a
 * code is sent; the timer and the presenter are released in onDestroy.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.presenter.ModifyPasswordActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.CommonUtils;

public class ModifyPasswordActivity extends BaseActivity implements ICommonCallback<Integer> {


    @BindView(R.id.activity_modify_password_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.activity_modify_password_username_et)
    EditText usernameEdit;
    @BindView(R.id.activity_modify_password_validation_code_et)
    EditText validationCodeEdit;
    @BindView(R.id.activity_modify_password_get_validation_code_tv)
    Button getValidationCodeText;
    @BindView(R.id.activity_modify_password_new_password_et)
    EditText newPasswordEdit;
    @BindView(R.id.activity_modify_password_submit_btn)
    Button submitButton;
    @BindView(R.id.activity_modify_password_current_phone_tv)
    TextView currentPhoneText;
    @BindView(R.id.activity_modify_password_current_phone_layout)
    LinearLayout currentPhoneLayout;
    @BindView(R.id.activity_modify_password_username_input_layout)
    TextInputLayout usernameInputLayout;
    @BindView(R.id.activity_modify_password_validation_input_layout)
    TextInputLayout validationInputLayout;
    @BindView(R.id.activity_modify_password_new_password_input_layout)
    TextInputLayout newPasswordInputLayout;

    private String telephone;//手机号码
    private String verifyCode;//验证码
    private String newPassword;//新密码

    /**
     * Stays null until a code has been sent, so both onDestroy and the resend path check it before
     * cancelling.
     */
    private CountDownTimer timer;//倒计时类
    private boolean isLogined;//是否登录
    private ModifyPasswordActivityPresenter presenter;//逻辑类

    /**
     * Views must be bound before initHeaderLayout, which uses defaultHeaderLayout. initEvent
     * creates the presenter that every click needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        bindbutterknife();
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        defaultHeaderLayout.setTitle("重置密码");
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
        // The activity is passed in twice, and it is itself the ICommonCallback<Integer> whose
        // loadDataSucceed and loadDataFailed handle request results.
        presenter = new ModifyPasswordActivityPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化是通过登陆界面进来还是通过设置界面进来
        isLogined = this.getIntent().getBooleanExtra("isLogined", false);

        if (isLogined) {//通过设置界面进来则显示出当前绑定的手机号码
            usernameEdit.setVisibility(View.GONE);
            currentPhoneLayout.setVisibility(View.VISIBLE);
            //当前登录的用户名
            StringBuilder sb = new StringBuilder(SP.getUserTelephone(this));
            // Masks the characters at indices 3 to 6, so 12345678901 is shown as 123****8901. An
            // empty stored number shows the not-set text instead.
            if (sb.length() > 0) {
                sb.replace(3, 7, "****");
                currentPhoneText.setText(sb);
            } else {
                currentPhoneText.setText("未设置");
            }
        } else {
            usernameEdit.setVisibility(View.VISIBLE);
            currentPhoneLayout.setVisibility(View.GONE);
        }

        // Both analytics SDKs are told the page resumed here and paused in onPause, so each resume
        // has a matching pause.
        MobclickAgent.onResume(ModifyPasswordActivity.this);
        StatService.onResume(ModifyPasswordActivity.this);
    }

    //回收资源
    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later onTick and onFinish calls from writing to the button
        // after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (presenter != null) {
            presenter.dispose();
        }
        super.onDestroy();
    }

    /**
     * Both buttons share this handler. Each failed check shows an error on its TextInputLayout and
     * breaks out of the switch, so no request is sent. In the logged-in case the stored number is
     * used with no format check.
     */
    @OnClick({R.id.activity_modify_password_get_validation_code_tv, R.id.activity_modify_password_submit_btn})
    public void onViewClicked(View view) {
        String tele;
        switch (view.getId()) {
            case R.id.activity_modify_password_get_validation_code_tv://获取验证码
                if (isLogined) {
                    telephone = SP.getUserTelephone(this);
                } else {
                    tele = usernameEdit.getText().toString().trim();
                    telephone = tele;
                    if (!CommonUtils.isValidPhoneNumber(tele)) {
                        usernameInputLayout.setErrorEnabled(true);
                        usernameInputLayout.setError(getString(R.string.not_valid_phone_number));
                        break;
                    }
                }
                // The button stays unclickable until the countdown finishes or loadDataFailed
                // enables it again. showLoading(false) here is matched by hideLoading in both
                // callbacks.
                presenter.getVerifyCode(telephone);
                getValidationCodeText.setClickable(false);
                showLoading(false);
                break;
            case R.id.activity_modify_password_submit_btn:
                if (isLogined) {
                    telephone = SP.getUserTelephone(this);
                } else {
                    tele = usernameEdit.getText().toString().trim();
                    telephone = tele;
                    if (!CommonUtils.isValidPhoneNumber(tele)) {
                        usernameInputLayout.setErrorEnabled(true);
                        usernameInputLayout.setError(getString(R.string.not_valid_phone_number));
                        break;
                    }
                }
                // Checks run in the order phone, code, new password, so each click marks only the
                // first field that fails.
                verifyCode = validationCodeEdit.getText().toString().trim();
                if (!CommonUtils.isValidVerifyCode(verifyCode)) {
                    validationInputLayout.setErrorEnabled(true);
                    validationInputLayout.setError(getString(R.string.not_valid_verify_code));
                    break;
                }
                newPassword = this.newPasswordEdit.getText().toString().trim();
                if (!CommonUtils.isValidPassword(newPassword)) {
                    newPasswordInputLayout.setError(getString(R.string.not_valid_password));
                    newPasswordInputLayout.setErrorEnabled(true);
                    break;
                }
                // The analytics events are only sent after all three checks pass and the reset
                // request has been started.
                showLoading(false);
                presenter.resetPwd(telephone, newPassword, verifyCode);
                MobclickAgent.onEvent(ModifyPasswordActivity.this, "click_modify_password", "重置密码");
                StatService.onEvent(ModifyPasswordActivity.this, "click_modify_password", "重置密码");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel event is only recorded when the screen was opened without being logged in.
        // super.onBackPressed has already run by then.
        if (!isLogined) {
            MobclickAgent.onEvent(this, "click_modify_password_cancel", "取消重置密码");
            StatService.onEvent(this, "click_modify_password_cancel", "取消重置密码");
        }
    }

    @Override
    public void loadDataSucceed(Integer data) {
        hideLoading();
        if (data == ModifyPasswordActivityPresenter.GET_VERIFY_CODE) {
            // 60 s countdown in 1 s steps. The label shows whole seconds left, truncated, so 45500
            // ms reads "45 S". A countdown still running from an earlier code is stopped first.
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
                    // The button is only enabled again once the full 60 seconds have run out.
                    getValidationCodeText.setClickable(true);
                    getValidationCodeText.setText(R.string.get_validation_code);
                }
            };
            timer.start();
            toast(getString(R.string.validation_code_has_sent));
        } else if (data == ModifyPasswordActivityPresenter.RESET_PWD) {
            toast(getString(R.string.password_has_reset));
            finish();
        }
    }

    @Override
    public void loadDataFailed(String error) {
        hideLoading();
        getValidationCodeText.setClickable(true);
        toast(error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ModifyPasswordActivity.this);
        StatService.onPause(ModifyPasswordActivity.this);
    }
}
