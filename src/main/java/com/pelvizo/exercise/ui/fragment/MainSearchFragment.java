/*
 * Lists four fixed search functions and routes a tap on each by its type tag: certificate query,
 * reminder settings, exam room query and other queries. Whether the user has bound an identity is
 * kept in isUserAuthority. The presenter fills it through loadDataSucceed and loadDataFailed when
 * onResume or a reminder tap asks. A reminder tap while the state is unknown sets jumpAuthority,
 * so the answer opens the matching screen; once the state is known, the tap opens it at once. The
 * exam room row needs location permission, which onRequestPermissionsResult follows up under
 * PERMISSIONREQUEST_LOCATION.
 */
package com.pelvizo.exercise.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.MainSearchModel;
import com.pelvizo.exercise.data.model.MyIdentityModel;
import com.pelvizo.exercise.presenter.MainSearchFragmentPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.activity.ExamRoomListActivity;
import com.pelvizo.exercise.ui.activity.IdentityBindActivity;
import com.pelvizo.exercise.ui.activity.OtherSearchingActivity;
import com.pelvizo.exercise.ui.activity.RemindKindActivity;
import com.pelvizo.exercise.ui.adapter.MainSearchFragmentRvAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.decoration.CommonItemDecoration;
import com.pelvizo.exercise.ui.listener.OnAuthenticationListener;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.util.ShowLog;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

public class MainSearchFragment extends BaseFragment implements OnAuthenticationListener,
        ICommonCallback<MyIdentityModel>, OnRecyclerViewItemClickListener, OnRefreshListener {

    @BindView(R.id.fragment_main_search_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_main_search_statefulLayout)
    StatefulLayout statefulLayout;
    @BindView(R.id.fragment_main_search_recyclerView)
    RecyclerView recyclerView;

    /**
     * Built over dataList with this fragment as its item click listener, so row taps reach
     * onItemClick.
     */
    private MainSearchFragmentRvAdapter adapter;
    /**
     * Filled once by simulateData; the order of adds fixes the positions, 0 to 3, that onItemClick
     * looks up.
     */
    private List<MainSearchModel> dataList;
    /**
     * onRequestPermissionsResult acts only on this code, so answers to other requests are ignored
     * there.
     */
    private final int PERMISSIONREQUEST_LOCATION = 30;
    //-1:未获取   0:未认证   1:已认证
    private int isUserAuthority = -1;
    private MainSearchFragmentPresenter presenter;
    /**
     * True only between a reminder tap made in the unknown state and the next answer from the
     * presenter, success or failure.
     */
    private boolean jumpAuthority = false;
    /**
     * Stays empty until a non-null answer arrives, so a certificate tap made before that passes an
     * empty URL.
     */
    private String certSearchingUrl = "";

    public MainSearchFragment() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_main_search;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Pull-to-refresh and load-more are both off, so the listener set next is not reached
        // through those gestures.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(this);

        dataList = new ArrayList<>();
        adapter = new MainSearchFragmentRvAdapter(getContext(), dataList, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        //设置Item分割线
        recyclerView.addItemDecoration(new CommonItemDecoration(20, Color.parseColor("#f6f6f6")));
        recyclerView.setAdapter(adapter);

        presenter = new MainSearchFragmentPresenter(getContext(), this);
        // Runs after the adapter exists, because simulateData calls notifyDataSetChanged on it.
        simulateData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShowLog.i("onResume", "---- onResume");
        if (presenter != null) {
            // The server is asked while the user is not known to be verified, so a user who has
            // just verified goes on to the reminders. Once it is 1, later resumes do not query again.
            if (isUserAuthority != 1) {
                presenter.checkUserAuthority();
            }
        }

        MobclickAgent.onPageStart(this.getClass().getName());
        StatService.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        StatService.onPageEnd(getContext(), this.getClass().getName());

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onAuthenticationEnsureClick() {
        toast("立即认证");
    }

    @Override
    public void loadDataSucceed(MyIdentityModel data) {
        // Hides the loading shown by a reminder tap, as loadDataFailed does.
        hideLoading();
        if (data != null) {
            // The URL is stored from any non-null answer, even when the identity is empty.
            certSearchingUrl = data.getUrl();
            // Example: identity "A1" sets 1 and saves "A1" to SP; null or "" sets 0 and saves
            // nothing.
            if (data.getIdentity() != null && !data.getIdentity().equals("")) {
                isUserAuthority = 1;
                SP.setIdentityCode(getContext(), data.getIdentity());
            } else {
                isUserAuthority = 0;
            }

            if (jumpAuthority) {
                // Cleared so that the other check's answer (onResume's) opens no second screen.
                jumpAuthority = false;
                if (isUserAuthority == 0) {     //未认证
                    startActivity(new Intent(getActivity(), IdentityBindActivity.class));
                } else if (isUserAuthority == 1) {  //已认证
                    startActivity(new Intent(getActivity(), RemindKindActivity.class));
                }
            }
        }
    }

    @Override
    public void loadDataFailed(String message) {
        // On failure the state goes back to unknown, and the loading shown by the reminder tap is
        // hidden. The tap is over, so a later check opens no screen by itself.
        toast(message);
        isUserAuthority = -1;
        jumpAuthority = false;
        hideLoading();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The switch uses the row's type tag, not its position, so reordering simulateData does
        // not change what a tag does. A tag outside 71 to 74 does nothing.
        switch (dataList.get(position).getTypeTag()) {
            case 71:       //证书查询
                UIManager.jump2CommonWebActivity(getContext(), "", certSearchingUrl);
                MobclickAgent.onEvent(getContext(), "click_find_list", "证书查询");
                StatService.onEvent(getContext(), "click_find_list", "证书查询");
                break;
            case 72:         //提醒设置
                // In the unknown state the tap waits for the server, and loadDataSucceed opens the
                // screen. In a known state no request is made.
                if (isUserAuthority == -1) {  //如果isUserAuthority==-1,就去获取是否为认证用户
                    showLoading(true);
                    jumpAuthority = true;
                    presenter.checkUserAuthority();
                } else {
                    if (isUserAuthority == 0) {     //未认证
                        startActivity(new Intent(getActivity(), IdentityBindActivity.class));
                    } else if (isUserAuthority == 1) {  //已认证
                        startActivity(new Intent(getContext(), RemindKindActivity.class));
                    }
                }
                // The analytics event is sent whether or not a screen opened or a request started.
                MobclickAgent.onEvent(getContext(), "click_find_list", "提醒设置");
                StatService.onEvent(getContext(), "click_find_list", "提醒设置");
                break;
            case 73:         //考场查询
                // If the permissions are not held, the room list is opened later from
                // onRequestPermissionsResult, once the user grants them.
                if (checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startActivity(new Intent(getContext(), ExamRoomListActivity.class));
                } else {
                    requestPermissions(PERMISSIONREQUEST_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                MobclickAgent.onEvent(getContext(), "click_find_list", "考场查询");
                StatService.onEvent(getContext(), "click_find_list", "考场查询");
                break;
            case 74:         //其他查询
                startActivity(new Intent(getContext(), OtherSearchingActivity.class));
                MobclickAgent.onEvent(getContext(), "click_find_list", "其他查询");
                StatService.onEvent(getContext(), "click_find_list", "其他查询");
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (presenter != null) {

        }
    }

    @Override
    public void onDestroy() {
        // The presenter is disposed here, in onDestroy, rather than when the view is destroyed.
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }

    }

    /**
     * Appends without clearing the list, so a second call would show each function twice.
     */
    public void simulateData() {
        //证书查询
        MainSearchModel dataBean1 = new MainSearchModel();
        dataBean1.setFuncName("证书查询");
        dataBean1.setImgResId(R.mipmap.query_cert);
        dataBean1.setTypeTag(71);
        //提醒设置
        MainSearchModel dataBean2 = new MainSearchModel();
        dataBean2.setFuncName("提醒设置");
        dataBean2.setImgResId(R.mipmap.query_remind);
        dataBean2.setTypeTag(72);
        //考场查询
        MainSearchModel dataBean3 = new MainSearchModel();
        dataBean3.setFuncName("考场查询");
        dataBean3.setImgResId(R.mipmap.query_exam);
        dataBean3.setTypeTag(73);
        //其他查询
        MainSearchModel dataBean4 = new MainSearchModel();
        dataBean4.setFuncName("其他查询");
        dataBean4.setImgResId(R.mipmap.query_other);
        dataBean4.setTypeTag(74);

        dataList.add(dataBean1);
        dataList.add(dataBean2);
        dataList.add(dataBean3);
        dataList.add(dataBean4);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONREQUEST_LOCATION) {
            // On denial the user is told and sent to this app's system settings. On grant the room
            // list opens, just as a tap with permission would open it.
            if (!checkAllPermissionGranted(grantResults)) {
                toast("请打开位置权限，否则无法正常使用");
                startAppDetailsSettingActivity();
            } else {
                startActivity(new Intent(getContext(), ExamRoomListActivity.class));
            }
        }
    }
}
