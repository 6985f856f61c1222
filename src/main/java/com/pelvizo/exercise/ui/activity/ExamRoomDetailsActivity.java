/*
 * Shows one exam room's details taken from the launching Intent, gets the user's position once
 * through the location SDK, and uses that position to build two nearby-place tabs and to plan a
 * route to the room in an installed map app. initEvent fills the header from the Intent extras,
 * moves the toolbar below the translucent status bar, and starts the location client.
 * LocationListener stores the user's latitude and longitude; on a non-zero fix it builds the tabs
 * and stops the client. Tapping the go button runs checkNavigate to fill navigateModelList with
 * the installed map apps, then showDialog lists them and starts a route Intent for the one chosen.
 * The phone button dials the room only when CALL_PHONE is granted, and asks for the permission
 * first when it is not.
 */
package com.pelvizo.exercise.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaiduPOIModel;
import com.pelvizo.exercise.data.model.NavigateModel;
import com.pelvizo.exercise.presenter.ExamRoomDetailsActivityPresenter;
import com.pelvizo.exercise.presenter.callback.IExamRoomDetailsActivity;
import com.pelvizo.exercise.ui.adapter.CommonViewPagerAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.fragment.BaiduPOIFragment;
import com.pelvizo.exercise.ui.view.AppBarStateChangeListener;
import com.pelvizo.exercise.util.AddStatusBarPadding;
import com.pelvizo.exercise.util.ShowLog;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamRoomDetailsActivity extends BaseActivity implements IExamRoomDetailsActivity {

    @BindView(R.id.activity_examroom_details_backIv)
    ImageView backIv;
    @BindView(R.id.activity_examroom_details_nameTv)
    TextView nameTv;
    @BindView(R.id.activity_examroom_details_addressIv)
    TextView addressIv;
    @BindView(R.id.activity_examroom_details_linkTelIv)
    TextView linkTelIv;
    @BindView(R.id.activity_examroom_details_toolbarTv)
    TextView toolbarTv;
    @BindView(R.id.activity_examroom_details_viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_examroom_details_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.activity_examroom_details_collapsingToolbarLayout)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.activity_examroom_details_appBarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.activity_examroom_details_toolBar)
    Toolbar toolbar;
    @BindView(R.id.activity_examroom_details_backLayout)
    RelativeLayout toolbarBackLayout1;
    @BindView(R.id.activity_examroom_details_backLayoutt)
    RelativeLayout toolbarBackLayout2;
    @BindView(R.id.activity_examroom_details_backLayoutt_iv)
    ImageView toolbarBackIv;

    /**
     * Navigation choices, rebuilt on every checkNavigate call. Their order is the order shown in
     * the dialog, so the dialog's row index points straight at an entry here.
     */
    private List<NavigateModel> navigateModelList;


    private int examRoomId;//考场Id
    private String examRoomName;//考场名称
    private String examRoomAddress;//考场地址
    private String examRoomImgUrl;//考场图标
    private String examRoomLinkTel;//考场电话
    private double examRoomLatitude;//考场纬度
    private double examRoomLongitude;//考场经度

    private ExamRoomDetailsActivityPresenter presenter;

    /**
     * Request code sent with the CALL_PHONE request and matched in onRequestPermissionsResult, so
     * only this request's answer leads to a call.
     */
    private final int PERMISSIONREQUEST_CALLPHONE = 30;//打电话

    private LocationClient locationClient = null;
    private LocationListener locationListener = null;
    /**
     * User position in bd09ll, written by LocationListener. Both values stay 0.0 until a fix
     * arrives, so a checkNavigate run before then uses (0, 0) as the origin, and initViewPager
     * runs only once both are non-zero.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //透明状态栏
        needAddBar = false;
        setContentView(R.layout.activity_examroom_details);
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar plus the layout-fullscreen flags lets the collapsing header
            // draw behind the status bar; initEvent then pushes the toolbar down by the status bar
            // height.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Views must be bound before initEvent, because initEvent reads and changes the bound
        // views right away.
        bindbutterknife();

        initEvent();
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Content is laid out under the status bar, so the toolbar and the second back layout each
        // get a top margin equal to the status bar height. This keeps their contents below the
        // status bar.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.topMargin = AddStatusBarPadding.getStatusBarHight(this);
        toolbar.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) toolbarBackLayout2.getLayoutParams();
        params2.topMargin = AddStatusBarPadding.getStatusBarHight(this);
        toolbarBackLayout2.setLayoutParams(params2);

        showLoading(true);

        //获取传过来的考场信息
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the id and coordinates and to null for the strings. A
        // null linkTel later makes callPhone show a toast instead of dialing.
        examRoomId = intent.getIntExtra("examRoomId", 0);
        examRoomName = intent.getStringExtra("name");
        examRoomAddress = intent.getStringExtra("address");
        examRoomImgUrl = intent.getStringExtra("imgUrl");
        examRoomLinkTel = intent.getStringExtra("linkTel");
        examRoomLatitude = intent.getDoubleExtra("latitude", 0);
        examRoomLongitude = intent.getDoubleExtra("longitude", 0);

        nameTv.setText(examRoomName);
        toolbarTv.setText(examRoomName);
        GlideUtils.show(this, examRoomImgUrl, backIv);
        addressIv.setText(examRoomAddress);
        linkTelIv.setText(examRoomLinkTel);

        //支持actionbar的标题，否则是toolbar空白
        setSupportActionBar(toolbar);

        //监听appbarlayout,动态改变toolbar内容的显示
        appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                ShowLog.i("STATE", "------" + state.name());
                // Expanded hides the toolbar back icon and title, and any in-between state shows
                // them. Collapsed changes nothing, so they keep the visible state set while the
                // bar scrolled through the middle.
                if (state == State.EXPANDED) {
                    //展开状态
                    ShowLog.i("STATE", "------ 展开");
                    toolbarBackIv.setVisibility(View.GONE);
                    toolbarTv.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    ShowLog.i("STATE", "------ 折叠");
                } else {
                    //中间状态
                    toolbarBackIv.setVisibility(View.VISIBLE);
                    toolbarTv.setVisibility(View.VISIBLE);
                }
            }

        });

        // The activity is passed as both Context and IExamRoomDetailsActivity callback; onDestroy
        // disposes the presenter.
        presenter = new ExamRoomDetailsActivityPresenter(this, this);

        //初始化导航集合
        navigateModelList = new ArrayList<>();

        //注册监听(定位用户当前位置)
        locationClient = new LocationClient(this);
        locationListener = new LocationListener();

        // The listener is registered and the options are set before start, so the first fix
        // already uses these options and reaches LocationListener.
        locationClient.registerLocationListener(locationListener);
        //配置定位SDK参数
        locationOption();

        locationClient.start();
    }

    /**
     * 定位SDK参数
     * 配置定位SDK参数
     */
    private void locationOption() {
        // The bd09ll coordinate type set below is what checkNavigate assumes when it passes
        // latitude and longitude to the converter as BD09LL. A scan span of 0 makes every start a
        // single request, which LocationListener relies on when it retries.
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
        //可选，设置wifi缓存时间
        //首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);

        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);

        locationClient.setLocOption(option);
    }

    @Override
    public void loadDataFailed(String errorMsg) {

    }

    @Override
    public void loadBaiduPOISuccess(List<BaiduPOIModel.ResultsBean> poiList) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initEvent has created these.
        // Stopping ends the location requests that initEvent and LocationListener started.
        if (presenter != null) {
            presenter.dispose();
        }
        if (locationClient != null) {
            // 停止定位服务
            locationClient.stop();
        }
    }

    /**
     * 检查可导航的地图
     *
     * @param resTargetLatLng 目的地经纬度
     * @param srcName         目的地名称
     */
    public void checkNavigate(LatLng resTargetLatLng, String srcName) {
        // Clearing first makes every tap rebuild the list from the apps installed now, with no
        // duplicates left from earlier taps.
        navigateModelList.clear();

        // The origin is the user's current fix, which stays (0, 0) until the listener has received
        // one. The origin and the destination are both passed through the converter with BD09LL as
        // the source type, and the converted pair goes to tags 56 and 57.
        LatLng srcCoord = new LatLng(latitude, longitude);//当前位置的坐标(百度坐标)

        //坐标转换工具
        CoordinateConverter coordinateConverter = new CoordinateConverter();

        //百度坐标转高德坐标
        LatLng desCurrentCoord = coordinateConverter
                .from(CoordinateConverter.CoordType.BD09LL)
                .coord(srcCoord)
                .convert();

        //百度坐标转高德坐标
        LatLng desTargetCoord = coordinateConverter
                .from(CoordinateConverter.CoordType.BD09LL)
                .coord(resTargetLatLng)
                .convert();

        //1.检查是否安装百度地图
        if (isPackageInstalled("com.baidu.BaiduMap")) {
            // Tag 55 selects the first URI branch in showDialog. This entry keeps the unconverted
            // bd09ll origin and destination, while the entries below get the converted pair.
            navigateModelList.add(new NavigateModel(55, "百度地图",
                    srcCoord, srcName,
                    resTargetLatLng));
        }

        //2.检查是否安装高德地图
        if (isPackageInstalled("com.autonavi.minimap")) {
            navigateModelList.add(new NavigateModel(56, "高德地图",
                    desCurrentCoord, srcName,
                    desTargetCoord));
        }

        //3.检查是否安装腾讯地图
        if (isPackageInstalled("com.tencent.map")) {
            navigateModelList.add(new NavigateModel(57, "腾讯地图",
                    desCurrentCoord, srcName,
                    desTargetCoord));
        }
    }

    public void showDialog() {
        // Labels are copied in list order, so adapter row i is navigateModelList entry i.
        String[] navigateStr = new String[navigateModelList.size()];
        for (int i = 0; i < navigateModelList.size(); i++) {
            navigateStr[i] = navigateModelList.get(i).getNavigateName();
        }

        //1.创建一个下拉列表的Adapter
        //第一个参数：上下文，context
        //第二个参数：布局，simple_list_item_1，该布局系统内置，里面只有一个TextView(id=text1)
        //第三个参数：数据源
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                navigateStr);

        //2.创建一个对话框，并给Icon，Title赋值
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.app_icon);
        builder.setTitle("请选择导航地图：");

        //3.添加下拉列表
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index and points into the same list the labels came
                // from. The switch then picks the URI format by the entry's tag, not by its
                // position.
                toast(navigateModelList.get(which).getNavigateName());
                NavigateModel model = navigateModelList.get(which);
                switch (model.getNavigateTag()) {
                    case 55://百度地图

                        Intent bdMapIntent = new Intent();
                        // Example: with an origin of (31.2, 121.4) and a room named A at (31.3,
                        // 121.5), the query reads
                        // origin=name:我的位置|latlng:31.2,121.4&destination=name:A|latlng:31.3,121.5&mode=driving.
                        bdMapIntent.setData(Uri.parse("baidumap://map/direction?origin=name:我的位置|" +
                                "latlng:" + model.getCurrentLatlng().latitude + "," + model.getCurrentLatlng().longitude +
                                "&destination=name:" + model.getTargetName() + "|latlng:" + model.getTargetLatlng().latitude + "," + model.getTargetLatlng().longitude +
                                "&mode=driving"));
                        startActivity(bdMapIntent);

                        break;

                    case 56://高德地图

                        // Same route in this app's query format. Start and destination are given
                        // as separate slat/slon and dlat/dlon parameters, built from the converted
                        // coordinates.
                        Intent naviIntent = new Intent("android.intent.action.VIEW", Uri.parse("amapuri://route/plan/?" +
                                "slat=" + model.getCurrentLatlng().latitude +
                                "&slon=" + model.getCurrentLatlng().longitude +
                                "&sname=我的位置" +
                                "&dlat=" + model.getTargetLatlng().latitude +
                                "&dlon=" + model.getTargetLatlng().longitude +
                                "&dname=" + model.getTargetName() +
                                "&dev=0&t=0"));
                        startActivity(naviIntent);

                        break;

                    case 57://腾讯地图

                        Intent qqMapIntent = new Intent();
                        // Route plan with the from and to coordinates written as lat,lng pairs,
                        // again built from the converted coordinates.
                        qqMapIntent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=" +
                                model.getCurrentLatlng().latitude + "," + model.getCurrentLatlng().longitude + "&" +
                                "to=" + model.getTargetName() + "&tocoord=" + model.getTargetLatlng().latitude + "," + model.getTargetLatlng().longitude + "&" +
                                "policy=0&referer=appName"));
                        startActivity(qqMapIntent);


                        break;

                }
            }
        });
        builder.show();
    }

    @OnClick({R.id.activity_examroom_details_backLayout, R.id.activity_examroom_details_backLayoutt,
            R.id.activity_examroom_details_gotoIv, R.id.activity_examroom_details_linkTelLayout})
    public void onViewClicked(View view) {
        // Both back layouts call onBackPressed, whichever of them is visible at the time.
        switch (view.getId()) {
            case R.id.activity_examroom_details_backLayout:
                onBackPressed();
                break;
            case R.id.activity_examroom_details_backLayoutt:
                onBackPressed();
                break;
            case R.id.activity_examroom_details_gotoIv:

                // checkNavigate fills navigateModelList before it returns, so its size can be read
                // right after. Zero means none of the three checked map packages is installed.
                checkNavigate(new LatLng(examRoomLatitude, examRoomLongitude), examRoomName);
                if (getNavigateModelListSize() == 0) {
                    toast("您的手机中暂未安装地图软件");
                } else {
                    showDialog();
                }
                break;
            case R.id.activity_examroom_details_linkTelLayout:
                // ACTION_CALL dials directly and needs CALL_PHONE. The call is made at once only
                // if the permission is held; otherwise onRequestPermissionsResult places it after
                // the user answers.
                if (checkPermission(Manifest.permission.CALL_PHONE)) {
                    callPhone();
                } else {
                    requestPermissions(PERMISSIONREQUEST_CALLPHONE, new String[]{Manifest.permission.CALL_PHONE});
                }
                break;
        }
    }

    /**
     * 打电话
     */
    private void callPhone() {
        // A null or empty number gives a toast instead of a call Intent.
        if (examRoomLinkTel != null && !examRoomLinkTel.equals("")) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + examRoomLinkTel);
            intent.setData(data);
            startActivity(intent);
        } else {
            toast("暂无号码");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONREQUEST_CALLPHONE) {
            // On denial the user is sent to this app's settings screen to grant the permission by
            // hand. On grant, the call the user asked for goes ahead.
            if (!checkAllPermissionGranted(grantResults)) {
                toast("请打开拨打电话权限，否则功能无法正常使用");
                startAppDetailsSettingActivity();
            } else {
                callPhone();
            }
        }
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Titles and fragments are added in the same order, so tab 0 pairs "美食" with its fragment
        // and tab 1 pairs "停车场" with its fragment. Each fragment gets its keyword, the user's fix
        // and the room's coordinates.
        List<String> titleList = new ArrayList<>();
        titleList.add("美食");
        titleList.add("停车场");

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(BaiduPOIFragment.newInstance("美食", latitude, longitude, examRoomLatitude, examRoomLongitude));
        fragmentList.add(BaiduPOIFragment.newInstance("停车场", latitude, longitude, examRoomLatitude, examRoomLongitude));

        //将数据（标题，Fragment对象集合）传入适配器
        CommonViewPagerAdapter viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(viewPagerAdapter);

        //设置TabLayout的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//固定模式，即所有tab的标题同时出现
        //设置TabLayout标签的显示方式
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);//居中显示
        //设置ViewPager关联的TabLayout
        tabLayout.setupWithViewPager(viewPager);
    }

    //根据包名检查应用是否已安装
    private boolean isPackageInstalled(String packageName) {
        // Other apps' data folders are closed to this app; the package manager knows them.
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not on the device,
            // and that exception becomes false. Flag 0 asks for no extra package details.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Read by onViewClicked right after checkNavigate to choose between the toast and the dialog.
     */
    public int getNavigateModelListSize() {
        return navigateModelList.size();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each analytics onResume is paired with the matching onPause below, so both libraries see
        // the page's start and end.
        MobclickAgent.onResume(this);//友盟
        StatService.onResume(this);//百度
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟
        StatService.onPause(this);//百度
    }

    /**
     * Inner, non-static class, so it can write the activity's latitude and longitude and reach
     * locationClient.
     */
    class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();//纬度
            longitude = location.getLongitude();//经度
            float radius = location.getRadius();//定位精度，float类型，单位米
            String coorType = location.getCoorType();//坐标类型
            int locType = location.getLocType();//定位类型

            // A zero coordinate counts as no fix, so start asks again; with a scan span of 0 each
            // start is one request. A real fix builds the tabs and stops the client, so no further
            // fix arrives to build them again.
            if (latitude != 0 && longitude != 0) {
                //初始化ViewPager
                initViewPager();

                //如果获取到当前经纬度，则停止定位
                locationClient.stop();

            } else {
                locationClient.start();
            }
        }
    }


}
