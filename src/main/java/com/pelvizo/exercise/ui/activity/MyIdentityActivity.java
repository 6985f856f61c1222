/*
 * Shows the user's identity status: first a loading view, then either the verified details or a
 * prompt to start verification. The presenter is built in onCreate and queried in each onResume,
 * so the data is fetched again every time the screen comes back to the front, such as after
 * IdentityBindActivity closes. loadDataSucceed picks the layout from whether an identity string is
 * present. It then fills both name views and both identity views with the same values.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.MyIdentityModel;
import com.pelvizo.exercise.presenter.MyIdentityActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

public class MyIdentityActivity extends BaseActivity implements ICommonCallback<MyIdentityModel>{

    @BindView(R.id.activity_my_identity_stateful_layout)
    StatefulLayout statefulLayout;
    @BindView(R.id.activity_my_identity_user_image)
    ImageView userImage;
    @BindView(R.id.activity_my_identity_idCardNameTv1)
    TextView idCardText1;
    @BindView(R.id.activity_my_identity_idCardNameTv2)
    TextView idCardText2;
    @BindView(R.id.activity_my_identity_realNameTv1)
    TextView nameText1;
    @BindView(R.id.activity_my_identity_realNameTv2)
    TextView nameText2;
    @BindView(R.id.activity_my_identity_sexTv)
    TextView sexTv;
    @BindView(R.id.activity_my_identity_birthdayTv)
    TextView birthdayTv;
    @BindView(R.id.activity_my_identity_authLayout)
    RelativeLayout authLayout;
    @BindView(R.id.activity_my_identity_unAuthLayout)
    LinearLayout unAuthLayout;

    private MyIdentityActivityPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_identity);
        bindbutterknife();
        statefulLayout.showLoading();
        initHeaderLayout();
        initEvent();

        // Created at the end of onCreate; onResume, which runs after onCreate, is the first to use
        // it.
        presenter = new MyIdentityActivityPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so details changed on another screen show up here.
        statefulLayout.showLoading();
        presenter.getMyIdentity();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @OnClick({R.id.activity_my_identity_backLayout, R.id.activity_my_identity_auth_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_my_identity_backLayout:
                onBackPressed();
                break;
            case R.id.activity_my_identity_auth_btn:
                startActivity(new Intent(this, IdentityBindActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void loadDataSucceed(MyIdentityModel data) {
        statefulLayout.showContent();
        // A null identity means the user has no recorded identity, so only the prompt layout is
        // shown.
        if (data.getIdentity() != null) {
            authLayout.setVisibility(View.VISIBLE);
            unAuthLayout.setVisibility(View.GONE);
            // The portrait is loaded only when a non-empty url is stored; otherwise the image view
            // keeps what the layout gives it.
            if (SP.getUserPortraiturl(this) != null && SP.getUserPortraiturl(this).length() > 0) {
                GlideUtils.showCircle(this, SP.getUserPortraiturl(this), userImage);
            }
            nameText1.setText(data.getName());
            nameText2.setText(data.getName());
            idCardText1.setText(data.getIdentity());
            idCardText2.setText(data.getIdentity());
            // The character at index 16 of the identity string is read as a digit: an odd digit,
            // e.g. 3, shows 男, and an even one, e.g. 4, shows 女.
            int sex = Integer.valueOf(data.getIdentity().substring(16,17));
            if (sex % 2 == 1) {
                sexTv.setText("男");
            }else {
                sexTv.setText("女");
            }
            birthdayTv.setText(data.getBirthday());
        }else {
            authLayout.setVisibility(View.GONE);
            unAuthLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataFailed(String message) {
        // The retry asks again without showing the loading view; a later success replaces the
        // error view with the content.
        statefulLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getMyIdentity();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics calls are paired with the onResume calls above.
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }
}
