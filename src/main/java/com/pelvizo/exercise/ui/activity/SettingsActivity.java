/*
 * Shows the settings screen and wires its rows to actions: password change, phone change, personal
 * center, image cache clearing and the app update check. onCreate inflates the layout, binds the
 * views, sets up the header and then starts a silent update check through
 * SettingsActivityPresenter, which reports back through loadDataSucceed or loadDataFailed. The
 * needUpdate flag is the state shared between the click handler and that callback: it decides
 * whether a found update only changes the update label or also opens the download link. onResume
 * refreshes the cache size and masked phone number each time the screen returns, and pairs the
 * analytics calls with onPause.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.UpdateModel;
import com.pelvizo.exercise.presenter.SettingsActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.glideConfiguration.GlideCatchUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页
 */
public class SettingsActivity extends BaseActivity implements ICommonCallback<CommonNetModel<UpdateModel>> {

    @BindView(R.id.activity_settings_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.activity_settings_message_settings_layout)
    RelativeLayout messageSettingsLayout;
    @BindView(R.id.activity_settings_security_settings_layout)
    RelativeLayout securitySettingsLayout;
    @BindView(R.id.activity_settings_personal_center_layout)
    RelativeLayout personalCenterLayout;
    @BindView(R.id.activity_settings_clear_cache_layout)
    RelativeLayout clearCacheLayout;
    @BindView(R.id.activity_settings_checkout_update_layout)
    RelativeLayout checkoutUpdateLayout;
    @BindView(R.id.activity_settings_about_layout)
    RelativeLayout aboutLayout;
    @BindView(R.id.activity_settings_cacheSizeTv)
    TextView cacheSizeTv;
    @BindView(R.id.activity_settings_update_tv)
    TextView updateTv;
    @BindView(R.id.activity_settings_phone_layout)
    RelativeLayout phoneLayout;
    @BindView(R.id.activity_settings_phone_num_tv)
    TextView phoneNumText;
    /**
     * Created in initEvent and disposed in onDestroy, so it lives for exactly one activity
     * instance.
     */
    private SettingsActivityPresenter presenter;
    /**
     * Starts false so the automatic check from initEvent only updates the label; once the user
     * taps the check-update row it becomes true and stays true for the rest of this activity's
     * life.
     */
    private boolean needUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the @BindView ids up in
        // the inflated view tree; the header and event setup below use those bound views.
        setContentView(R.layout.activity_settings);
        bindbutterknife();
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        defaultHeaderLayout.setTitle("设置");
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
        // The loading indicator is cleared by either loadDataSucceed or loadDataFailed, whichever
        // the presenter calls.
        showLoading(true);
        presenter = new SettingsActivityPresenter(this, this);

        // Runs with needUpdate still false, so a result here never launches the download page.
        presenter.checkUpdate();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the figure is current after returning from another screen.
        cacheSizeTv.setText(GlideCatchUtil.getInstance().getCacheSize());
        StringBuilder phoneBuilder = new StringBuilder(SP.getUserTelephone(this));
        // An empty stored number is shown as is; otherwise the four characters at indices 3 to 6
        // are masked, so an 11-digit number 13812345678 is shown as 138****5678.
        if (phoneBuilder.length() > 0) {
            phoneBuilder.replace(3, 7, "****");
        }
        phoneNumText.setText(phoneBuilder);

        // Both analytics SDKs get a resume here and the matching pause in onPause, so each visible
        // session is bracketed by the pair.
        MobclickAgent.onResume(this);
        StatService.onResume(this);  //百度统计
    }

    @OnClick({R.id.activity_settings_update_tv, R.id.activity_settings_personal_center_layout,
            R.id.activity_settings_phone_layout, R.id.activity_settings_security_settings_layout,
            R.id.activity_settings_message_settings_layout, R.id.activity_settings_clear_cache_layout,
            R.id.activity_settings_about_layout, R.id.activity_settings_checkout_update_layout,
            R.id.activity_changePhone_layout})
    public void onViewClicked(View view) {
        // Ids listed in @OnClick but without a case below, such as the security, message and about
        // rows, fall into default and do nothing.
        switch (view.getId()) {
            case R.id.activity_settings_phone_layout:
                // The phone row opens the password screen, with the isLogined flag telling it the
                // user is already signed in.
                Intent modifyPasswordIntent = new Intent(this, ModifyPasswordActivity.class);
                modifyPasswordIntent.putExtra("isLogined", true);
                startActivity(modifyPasswordIntent);
                break;
            case R.id.activity_settings_checkout_update_layout://检查更新
                // The flag is set before the request so that the callback, arriving later, knows
                // this check was user-initiated and should open the download link.
                needUpdate = true;
                presenter.checkUpdate();
                showLoading(true);
                break;
            case R.id.activity_settings_clear_cache_layout://清除缓存
                // Disk and memory caches are both cleared, then the size is read again so the
                // label reflects the emptied cache.
                GlideCatchUtil.getInstance().cleanCatchDisk();
                GlideCatchUtil.getInstance().clearCacheMemory();
                cacheSizeTv.setText(GlideCatchUtil.getInstance().getCacheSize());
                toast("缓存清理成功");

                break;
            case R.id.activity_settings_personal_center_layout://个人中心
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            case R.id.activity_changePhone_layout:
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataSucceed(CommonNetModel<UpdateModel> data) {
        hideLoading();
        // Result code 200 with a non-null result map means a newer version exists; 500 with a
        // message means the app is current; any other combination changes nothing.
        if (needUpdate) {
            if (data.getResultCode() == 200) {
                // 需要更新

                if (data.getResultMap() != null) {
                    updateTv.setTextColor(ContextCompat.getColor(this, R.color.answerwrong));
                    updateTv.setText("有新版本啦，点击更新");
                    String url = data.getResultMap().getAppurl();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "https://" + url;
                    }

                    Uri uri = Uri.parse(url);
                    // ACTION_VIEW on the download link hands it to whatever app the system picks
                    // for that Uri, usually a browser.
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);

                }


            } else if (data.getResultCode() == 500 && data.getResultMsg() != null) {
                // 不需要更新
                toast(data.getResultMsg());
                updateTv.setTextColor(ContextCompat.getColor(this, R.color.c999999));
                updateTv.setText(data.getResultMsg() + ",当前版本 1.2.4 ");


            }

        } else {
            // Silent path from the automatic check: only the label colour and text change, and
            // nothing is opened.
            if (data.getResultCode() == 200) {
                // 需要更新
                if (data.getResultMap() != null) {
                    updateTv.setTextColor(ContextCompat.getColor(this, R.color.answerwrong));
                    updateTv.setText("有新版本啦，点击更新");
                }


            } else if (data.getResultCode() == 500 && data.getResultMsg() != null) {
                // 不需要更新
                toast(data.getResultMsg());
                updateTv.setTextColor(ContextCompat.getColor(this, R.color.c999999));
                updateTv.setText(data.getResultMsg() + ",当前版本 1.2.4 ");


            }
        }
    }

    @Override
    public void loadDataFailed(String message) {
        // Clears the loading indicator from either check before showing the presenter's failure
        // message.
        hideLoading();
        toast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only assigned in initEvent, so the guard covers an activity destroyed
        // before that ran.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        // EventBus delivers on the main thread because of ThreadMode.MAIN, so the shared handler
        // can touch views directly.
        parseBaseEventModel(this,baseEventModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);//百度统计
    }
}
