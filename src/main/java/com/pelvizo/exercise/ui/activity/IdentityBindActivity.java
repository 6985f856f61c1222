/*
 * Collects a real name and an ID number, checks both on the device, and sends them through
 * IdentityBindActivityPresenter, which answers through the ICommonCallback methods of this
 * activity. submit keeps the checked number in the identity field before the request, so
 * loadDataSucceed can save that same value with SP once the request succeeds. The loading dialog
 * opened in submit is closed in both callbacks, and the presenter is disposed in onDestroy.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.presenter.IdentityBindActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

/**
 * 实名认证：填写真实姓名和18位身份证号码后提交，成功后保存身份证号并关闭页面。
 */
public class IdentityBindActivity extends BaseActivity implements ICommonCallback {
    /**
     * 17位数字加一位数字或X
     */
    private static final String IDENTITY_REGEX = "\\d{17}[\\dX]";

    private DefaultHeaderLayout headerLayout;
    private EditText nameEt;
    private EditText identityEt;
    private Button submitBtn;

    private IdentityBindActivityPresenter presenter;
    /**
     * 提交的身份证号，认证成功后保存
     */
    private String identity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_bind);
        headerLayout = findViewById(R.id.activity_identity_bind_header_layout);
        nameEt = findViewById(R.id.activity_identity_bind_name_et);
        identityEt = findViewById(R.id.activity_identity_bind_identity_et);
        submitBtn = findViewById(R.id.activity_identity_bind_submit_btn);
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        headerLayout.setTitle("实名认证");
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        presenter = new IdentityBindActivityPresenter(this, this);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = nameEt.getText().toString().trim();
        // Upper-casing first lets a final lowercase x pass the check as X.
        String identityInput = identityEt.getText().toString().trim().toUpperCase();
        if (name.isEmpty()) {
            toast("请输入真实姓名");
            return;
        }
        // matches needs the whole string to fit, so 17 digits, 19 characters or any last letter
        // other than X all fail.
        if (!identityInput.matches(IDENTITY_REGEX)) {
            toast("请输入正确的18位身份证号码");
            return;
        }
        // Kept in a field because loadDataSucceed gets the server result, not the submitted
        // number.
        identity = identityInput;
        // false keeps the back key from closing the dialog, so the page waits for one of the two
        // callbacks.
        showLoading(false);
        presenter.autonymIdentification(name, identity);
    }

    @Override
    public void loadDataSucceed(Object result) {
        hideLoading();
        toast("认证成功");
        // Saves the number kept in submit, not whatever the input now holds.
        SP.setIdentityCode(this, identity);
        finish();
    }

    @Override
    public void loadDataFailed(String errorMsg) {
        hideLoading();
        toast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards a destroy that comes before initEvent created the presenter.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
