/*
 * Shows a refreshable expandable list of groups and their child entries, and opens a child's file
 * in the PDF screen when it is tapped. initEvent shows the loading state, hands the shared
 * dataList to the adapter and starts the query. loadDataSucceed refills dataList and switches the
 * stateful layout to content or empty, while loadDataFailed shows an error view whose button
 * queries again. Opening a child needs read and write storage permission, so the tapped positions
 * are kept in fields and onRequestPermissionsResult can open the same entry once access is
 * granted.
 */
package com.pelvizo.exercise.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.OtherSearchingGroupModel;
import com.pelvizo.exercise.presenter.OtherSearchingActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;
import com.pelvizo.exercise.ui.adapter.OtherSearchingAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own data callback and pull-to-refresh listener; OnLoadmoreListener is implemented
 * but load-more is switched off in initEvent.
 */
public class OtherSearchingActivity extends BaseActivity implements ICommonRefreshCallback<List<OtherSearchingGroupModel>>,
        OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.activity_otherSearching_headerLayout)
    DefaultHeaderLayout headerLayout;
    @BindView(R.id.activity_otherSearching_expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.activity_otherSearching_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_otherSearching_statefulLayout)
    StatefulLayout statefulLayout;

    /**
     * Shared with the adapter from initEvent onward; it is cleared and refilled, never reassigned,
     * so the reference given to the adapter constructor keeps pointing at the current data.
     */
    private List<OtherSearchingGroupModel> dataList;
    private OtherSearchingAdapter adapter;

    private OtherSearchingActivityPresenter presenter;

    /**
     * Request code that ties the storage permission request to its answer in
     * onRequestPermissionsResult.
     */
    private final int PERMISSIONREQUEST_EXTERNAL_STORAGE = 30;
    /**
     * Positions of the last tapped child, -1 until the first tap; they outlive the permission
     * dialog so the result handler reopens that entry.
     */
    private int clickGroupPosition = -1;
    private int clickChildPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_searching);
        // Views must be bound before initHeaderLayout and initEvent, which use the bound fields.
        bindbutterknife();

        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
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
        // The loading view stays until loadDataSucceed or loadDataFailed replaces it.
        statefulLayout.showLoading();
        // Only pull-to-refresh reloads the list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(this);

        dataList = new ArrayList<>();
        adapter = new OtherSearchingAdapter(this, dataList);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Stored before the permission check so the grant path can reach the same entry.
                clickGroupPosition = groupPosition;
                clickChildPosition = childPosition;
                //考虑到要进行文件下载，申请读写存储权限。
                if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    adapter.notifyClick(clickGroupPosition, clickChildPosition);
                    // Each level is null-checked; a null group, child list or child shows the
                    // data-error toast instead of opening anything.
                    if (dataList.get(clickGroupPosition) != null &&
                            dataList.get(clickGroupPosition).getChildren() != null &&
                            dataList.get(clickGroupPosition).getChildren().get(clickChildPosition) != null) {
                        OtherSearchingGroupModel.ChildrenBean bean =
                                dataList.get(clickGroupPosition).getChildren().get(clickChildPosition);
                        // The PDF screen opens with the child's name and URL only when legalString
                        // accepts the URL; otherwise a no-address toast is shown.
                        if (legalString(bean.getDirectoryUrl())) {
                            UIManager.jump2PdfShowActivity(OtherSearchingActivity.this, bean.getDirectoryName(), bean.getDirectoryUrl());
                        } else {
                            toast("暂无文件地址，请稍后重试");
                        }
                    } else {
                        toast("数据错误，请稍后重试");
                    }

                } else {
                    // No file opens on this path; onRequestPermissionsResult finishes the tap
                    // after the user answers.
                    requestPermissions(PERMISSIONREQUEST_EXTERNAL_STORAGE,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                // Returning false tells ExpandableListView the click was not consumed.
                return false;
            }
        });

        // The activity is passed as both arguments; getMoreQuery starts the first load.
        presenter = new OtherSearchingActivityPresenter(this, this);
        presenter.getMoreQuery();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONREQUEST_EXTERNAL_STORAGE) {
            // If any permission is denied, a toast appears and the app's settings page opens
            // instead of the file.
            if (!checkAllPermissionGranted(grantResults)) {
                toast("请打开存储权限，否则无法正常使用");
                startAppDetailsSettingActivity();
            } else {
                // Repeats the tap handling from onChildClick with the stored positions.
                adapter.notifyClick(clickGroupPosition, clickChildPosition);
                if (dataList.get(clickGroupPosition) != null &&
                        dataList.get(clickGroupPosition).getChildren() != null &&
                        dataList.get(clickGroupPosition).getChildren().get(clickChildPosition) != null) {
                    OtherSearchingGroupModel.ChildrenBean bean =
                            dataList.get(clickGroupPosition).getChildren().get(clickChildPosition);
                    if (legalString(bean.getDirectoryUrl())) {
                        UIManager.jump2PdfShowActivity(this, bean.getDirectoryName(), bean.getDirectoryUrl());
                    } else {
                        toast("暂无文件地址，请稍后重试");
                    }
                } else {
                    toast("数据错误，请稍后重试");
                }
            }
        }
    }

    @Override
    public void loadDataSucceed(List<OtherSearchingGroupModel> data) {
        dataList.clear();
        dataList.addAll(data);
        // Passes -1 for both positions, the values the click fields start with, after the list has
        // changed.
        adapter.notifyClick(-1,-1);
        //展示部分
        if (dataList.size() == 0) {
            statefulLayout.showEmpty(NODATA);
        } else {
            statefulLayout.showContent();
            // Group 0 exists only when the list is non-empty, which is why the expansion sits in
            // this branch.
            expandableListView.expandGroup(0);
        }
        // Ends the refresh animation for both the empty and the non-empty result.
        hideLoadingRefresh(refreshLayout);
    }

    @Override
    public void loadMoreDataSucceed(List<OtherSearchingGroupModel> data) {
        //本页面无需上拉加载更多
    }

    @Override
    public void loadDataFailed(String message) {
        hideLoadingRefresh(refreshLayout);
        statefulLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry issues the same query as pull-to-refresh and the first load.
                if(presenter != null) {
                    presenter.getMoreQuery();
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (presenter != null) {
            presenter.getMoreQuery();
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
    protected void onResume() {
        super.onResume();
        // Resume and pause calls to both analytics services are paired across onResume and
        // onPause.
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
