/*
 * Shows the exam rooms once the device has a location: creation shows a loading state, builds the
 * presenter and starts a location client. The first fix with non-zero latitude and longitude
 * builds the adapter with that position and asks the presenter for the list. The presenter answers
 * through loadDataSucceed or loadDataFailed, which refill the shared dataList, switch the stateful
 * layout between content, empty and error, and end any pull-to-refresh. Tapping a room needs
 * location permission before its details open, either at once or after the permission result.
 */
package com.pelvizo.exercise.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.ExamRoomListModel;
import com.pelvizo.exercise.presenter.ExamRoomListActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;
import com.pelvizo.exercise.ui.adapter.ExamRoomListAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.decoration.CommonItemDecoration;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 考场列表界面
 */
public class ExamRoomListActivity extends BaseActivity implements ICommonRefreshCallback<List<ExamRoomListModel>>, OnRecyclerViewItemClickListener, OnRefreshListener {

    /**
     * Created in initEvent before location starts, so the listener, the retry button and
     * pull-to-refresh can call it; disposed in onDestroy.
     */
    private ExamRoomListActivityPresenter presenter;
    /**
     * The adapter and dataList stay null until the first usable fix; dataList is the same object
     * given to the adapter, so results are copied into it and the adapter notified, never
     * replaced.
     */
    private ExamRoomListAdapter adapter;
    private List<ExamRoomListModel> dataList;
    /**
     * Matched in onRequestPermissionsResult to pick out this screen's location request.
     */
    private final int PERMISSIONREQUEST_LOCATION = 0x1E;

    @BindView(R.id.activity_examroomList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_examroomList_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_examroomList_statefulLayout)
    StatefulLayout statefulLayout;

    /**
     * Stay 0 until a fix arrives; the listener treats 0 in either coordinate as no usable fix.
     */
    private double latitude = 0.0f;
    private double longitude = 0.0f;
    private LocationClient locationClient = null;
    private LocationListener locationListener = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examroom_list);
        bindbutterknife();
        initEvent();
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Loading stays up until a fix arrives and the first list request answers.
        statefulLayout.showLoading();

        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used, so loadMoreDataSucceed does nothing.
        refreshLayout.setEnableLoadmore(false);

        presenter = new ExamRoomListActivityPresenter(this, this);

        // 初始化定位
        locationClient = new LocationClient(this);
        locationListener = new LocationListener();
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        // 定位配置
        locationOption();
        // locationOption must run after the client exists and before start so the first request
        // uses its settings.
        locationClient.start();
    }

    /**
     * Runs for each location result: a usable fix builds the list once, requests data and stops
     * the client; anything else starts the client again for another try.
     */
    class LocationListener extends BDAbstractLocationListener {@Override
    public void onReceiveLocation(BDLocation location) {
        //获取纬度信息
        latitude = location.getLatitude();
        //获取经度信息
        longitude = location.getLongitude();
        //获取定位精度
        float radius = location.getRadius();
        //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
        String coorType = location.getCoorType();
        //获取定位类型、定位错误返回码
        int errorCode = location.getLocType();

        // The float 0.0f widens to 0.0, so a result of (0.0, 121.5) restarts the client while
        // (31.2, 121.5) builds the list.
        if (latitude != 0.0f && longitude != 0.0f) {
            // The adapter is created here, not in initEvent, because it needs the fix's LatLng.
            dataList = new ArrayList<>();
            adapter = new ExamRoomListAdapter(ExamRoomListActivity.this, dataList,
                    new LatLng(latitude, longitude), ExamRoomListActivity.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(ExamRoomListActivity.this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // 分割线
            recyclerView.addItemDecoration(new CommonItemDecoration(30, ContextCompat.getColor(ExamRoomListActivity.this, R.color.divideLine)));

            if (presenter != null) {
                presenter.getExamRoomList(false);
            }

            // Stopping after the first usable fix keeps the list and its divider from being set up
            // more than once.
            locationClient.stop();
        } else {
            locationClient.start();
        }
    }
    }

    @Override
    public void loadDataSucceed(List<ExamRoomListModel> data) {
        // Clearing first makes a refresh replace the rows; a refresh from 5 rooms to 0 leaves no
        // rows and shows the empty message.
        dataList.clear();
        if (data.size() == 0) {
            statefulLayout.showEmpty("暂无考场数据");
        } else {
            dataList.addAll(data);
            statefulLayout.showContent();
        }
        adapter.notifyDataSetChanged();
        // Ends the pull indicator for both the empty and the content case.
        hideLoadingRefresh(refreshLayout);
    }

    @Override
    public void loadMoreDataSucceed(List<ExamRoomListModel> data) {

    }

    @Override
    public void loadDataFailed(String message) {
        hideLoadingRefresh(refreshLayout);
        // The retry button asks for the list again.
        statefulLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.getExamRoomList(false);
                }
            }
        });
    }

    @OnClick(R.id.activity_examroomList_backLayout)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Remembers the tapped row so the permission callback can open the same room; -1 until the
     * first tap.
     */
    private int clickPosition = -1;

    @Override
    public void onItemClick(View itemView, int position) {
        clickPosition = position;
        // 检查定位权限
        if (checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With permission the room's id, name, address, phone, image and coordinates go to the
            // details screen; without it navigation waits for onRequestPermissionsResult.
            ExamRoomListModel model = dataList.get(position);
            UIManager.jump2ExamRoomDetailsActivity(this, model.getId(), model.getName(), model.getAddress(),
                    model.getLinkmanTele(), model.getImageUrl(), model.getLatitude(), model.getLongitude());
        } else {
            requestPermissions(PERMISSIONREQUEST_LOCATION, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONREQUEST_LOCATION) {
            // A refusal shows a toast and opens the app's settings page without opening the room;
            // a grant opens the room at clickPosition just as a direct tap would.
            boolean isPermissionGranted = checkAllPermissionGranted(grantResults);

            if (!isPermissionGranted) {
                toast("请打开位置权限，否则无法正常使用");
                startAppDetailsSettingActivity();
            } else {
                ExamRoomListModel model = dataList.get(clickPosition);
                UIManager.jump2ExamRoomDetailsActivity(this, model.getId(), model.getName(), model.getAddress(),
                        model.getLinkmanTele(), model.getImageUrl(), model.getLatitude(), model.getLongitude());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        if (locationClient != null) {
            // 停止定位服务
            locationClient.stop();
            // Nulling the client lets the null check above skip it if onDestroy runs again.
            locationClient = null;
        }
    }

    /**
     * Sets high accuracy, bd09ll coordinates, GPS, address and location description, and a Wi-Fi
     * cache timeout of 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    private void locationOption() {
        LocationClientOption option = new LocationClientOption();

        // 可选，设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，设置返回经纬度坐标系
        option.setCoorType("bd09ll");

        // 可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(0);

        // 可选，设置是否使用gps
        option.setOpenGps(true);

        // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);

        // 可选，设置stop时是否不杀死定位进程
        option.setIgnoreKillProcess(false);

        // 可选，是否收集Crash信息
        option.SetIgnoreCacheException(false);

        // 可选，设置Wi-Fi缓存的有效期，单位ms
        // 如果设置了该接口，首次启动定位时，会先判断当前Wi-Fi是否超出有效期，若超出有效期，会先重新扫描Wi-Fi，然后定位
        option.setWifiCacheTimeOut(5 * 60 * 1000);

        // 可选，设置是否需要过滤gps仿真结果，需要即参数为false
        option.setEnableSimulateGps(false);

        // 可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

        // 可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);

        locationClient.setLocOption(option);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Before the first fix there is no list to fill; the fix's own load brings the rooms.
        if (presenter != null && adapter != null) {
            presenter.getExamRoomList(false);
        } else {
            // Ends the pull indicator at once, since no request is sent that would end it.
            hideLoadingRefresh(refreshLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is reported to both analytics services and paired with the pause report in
        // onPause, so time on this screen is counted.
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
