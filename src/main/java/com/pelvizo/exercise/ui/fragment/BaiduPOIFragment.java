/*
 * Lists places returned by a name search around a point, inside an ExamRoomDetailsActivity host
 * that it casts to. The search term and two coordinate pairs arrive as arguments from newInstance
 * and are read in onCreate. The current position goes to the adapter, and the search point goes
 * with each query. initEvent sends the first request, each load-more pull repeats it, and
 * loadDataSucceed appends the results to the shared list. A tapped row is handed to the host
 * activity for navigation.
 */
package com.pelvizo.exercise.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaiduPOIModel;
import com.pelvizo.exercise.presenter.BaiduPOIFragmentPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.activity.ExamRoomDetailsActivity;
import com.pelvizo.exercise.ui.adapter.BaiduPOIAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

public class BaiduPOIFragment extends BaseFragment implements OnLoadmoreListener, ICommonCallback<List<BaiduPOIModel.ResultsBean>>, OnRecyclerViewItemClickListener {
    private String poiName;
    private double currentLatitude = 0d;
    private double currentLongitude = 0d;
    private double  searchLatitude = 0d;
    private double searchLongitude=0d;
    private List<BaiduPOIModel.ResultsBean> dataList;
    private BaiduPOIAdapter adapter;
    private BaiduPOIFragmentPresenter presenter;
    @BindView(R.id.fragment_baiduPOI_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_baiduPOI_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_baiduPOI_statefulLayout)
    StatefulLayout statefulLayout;

    public BaiduPOIFragment() {
    }

    /**
     * These bundle keys must match the ones read back in onCreate.
     */
    public static BaiduPOIFragment newInstance(String poiName, double currentLatitude, double currentLongitude, double searchLatitude, double searchLongitude) {
        Bundle bundle = new Bundle();
        bundle.putString("poiName", poiName);
        bundle.putDouble("currentLatitude", currentLatitude);
        bundle.putDouble("currentLongitude", currentLongitude);
        bundle.putDouble("searchLatitude", searchLatitude);
        bundle.putDouble("searchLongitude", searchLongitude);
        BaiduPOIFragment baiduPOIFragment = new BaiduPOIFragment();
        baiduPOIFragment.setArguments(bundle);
        return baiduPOIFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was built with the empty constructor instead
        // of newInstance, and the reads below would then throw NullPointerException.
        Bundle bundle=getArguments();
        poiName = bundle.getString("poiName");
        currentLatitude=bundle.getDouble("currentLatitude");
        currentLongitude=bundle.getDouble("currentLongitude");
        searchLatitude=bundle.getDouble("searchLatitude");
        searchLongitude=bundle.getDouble("searchLongitude");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_baidupoi;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Only load-more is enabled, and it runs only when the user pulls at the bottom, never
        // automatically.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setEnableAutoLoadmore(false);
        // Passed to the adapter; loadDataSucceed appends to this list and then notifies the
        // adapter.
        dataList = new ArrayList<>();
        adapter = new BaiduPOIAdapter(getContext(), dataList, this,new LatLng(currentLatitude,currentLongitude));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        presenter=new BaiduPOIFragmentPresenter(getContext(),this);
        // The search point goes as one "lat,lng" string, so 30.5 and 114.3 are sent as
        // "30.5,114.3".
        presenter.getBaiduPOIList(poiName,searchLatitude+","+searchLongitude,"2000");
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Null until initEvent has run.
        if(presenter!=null){
            presenter.getBaiduPOIList(poiName,searchLatitude+","+searchLongitude,"2000");
        }
    }

    @Override
    public void loadDataSucceed(List<BaiduPOIModel.ResultsBean> data) {
        // Results are appended and never replace the list, so each load-more adds to the rows
        // already shown.
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
        // Only a load-more response closes the spinner and reports no more data; an empty first
        // response falls through to the empty state below.
        if (refreshLayout.isLoading()) {
            hideLoadingRefresh(refreshLayout);
            if ((data.size()==0)) {
                toast(NOMOREDATA);
            }
        }
        ((ExamRoomDetailsActivity)getActivity()).hideLoading();
        // The empty state shows only when nothing at all has loaded.
        if(dataList.size()==0){
            statefulLayout.showEmpty();
        }
    }

    @Override
    public void loadDataFailed(String message) {
        // The load-more spinner and the screen's loading close. Places already shown stay, and the
        // message takes their place only when nothing has loaded.
        hideLoadingRefresh(refreshLayout);
        if (dataList.size() == 0) {
            statefulLayout.showEmpty(message);
        } else {
            toast(message);
        }
    }


    @Override
    public void onItemClick(View itemView, int position) {
        // The row position indexes dataList directly, so adapter rows must match the list order.
        BaiduPOIModel.ResultsBean bean=dataList.get(position);
        ((ExamRoomDetailsActivity) getActivity()).checkNavigate(new LatLng(bean.getLocation().getLat(),bean.getLocation().getLng()),bean.getName());

        // Checked after checkNavigate: with zero navigation entries a toast says no map app is
        // installed on the phone; otherwise the host shows its dialog.
        if(((ExamRoomDetailsActivity)getActivity()).getNavigateModelListSize()==0){
            toast("您的手机中暂未安装地图软件");

        }else{
            ((ExamRoomDetailsActivity)getActivity()).showDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initEvent never ran, so there is nothing to dispose.
        if(presenter!=null){
            presenter.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面统计
        MobclickAgent.onPageEnd(getClass().getName());
        StatService.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The class name is the page name in both analytics services, and it must match the one
        // ended in onPause so each start and end pair up.
        MobclickAgent.onPageStart(getClass().getName());
        StatService.onPageStart(getContext(), getClass().getName());
    }
}
