/*
 * Shows the user's certificates in a pull-to-refresh, load-more list, and a tap on a row opens the
 * reminder screen for that certificate. initEvent wires the refresh layout, builds the presenter,
 * the shared dataList and the adapter, and then asks for the first page. The presenter answers
 * through the ICommonRefreshCallback methods, which fill or extend dataList and stop the refresh
 * animation. The adapter reads dataList directly, so each change to it is followed by
 * notifyDataSetChanged. onItemClick remembers the tapped row, and onActivityResult writes the
 * returned reminder id back into that row.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MyCertificateModel;
import com.pelvizo.exercise.presenter.MyCertificateActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;
import com.pelvizo.exercise.ui.adapter.MyCertificateAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.decoration.CommonItemDecoration;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的证书页面
 */
public class MyCertificateActivity extends BaseActivity implements ICommonRefreshCallback<List<MyCertificateModel>>
, OnRecyclerViewItemClickListener, OnLoadmoreListener, OnRefreshListener {

    /**
     * Passed to the reminder screen; onActivityResult acts only when the request code is this
     * value and the result code is RESULTCODE.
     */
    public static final int REQUESTCODE = 51;
    public static final int RESULTCODE = 15;

    @BindView(R.id.activity_myCertificate_headerLayout)
    DefaultHeaderLayout headerLayout;
    @BindView(R.id.activity_myCertificate_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_myCertificate_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_myCertificate_statefulLayout)
    StatefulLayout statefulLayout;

    private MyCertificateAdapter adapter;
    private List<MyCertificateModel> dataList;
    private MyCertificateActivityPresenter presenter;

    /**
     * Index of the last tapped row, or -1 before any tap; onActivityResult needs it to find the
     * entry to update.
     */
    private int clickPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_certificate);
        bindbutterknife();

        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The loading view stays until the first callback replaces it with content, the empty view
        // or the error view.
        statefulLayout.showLoading();
        // The listeners are set before the presenter exists, which is why each listener checks the
        // presenter for null.
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        presenter = new MyCertificateActivityPresenter(this, this);
        // The adapter is given this same list, so later loads change it in place rather than
        // replace it.
        dataList = new ArrayList<>();
        adapter = new MyCertificateAdapter(this, dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CommonItemDecoration(
                30, ContextCompat.getColor(this, R.color.gray_background)));
        recyclerView.setAdapter(adapter);
        // false asks for the first page; onLoadmore passes true to ask for the next one.
        presenter.getMyCertificate(false);
    }

    @Override
    public void loadDataSucceed(List<MyCertificateModel> data) {
        // A first-page result replaces every row, so a pull-to-refresh never keeps rows from an
        // earlier load.
        dataList.clear();
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
        // Stops whichever refresh or load-more animation is running.
        hideLoadingRefresh(refreshLayout);
        if (dataList.size() == 0) {
            statefulLayout.showEmpty(NODATA);
        }else {
            statefulLayout.showContent();
        }
    }

    @Override
    public void loadMoreDataSucceed(List<MyCertificateModel> data) {
        // An empty page means there is no more data; the rows already shown are kept.
        if (data.size() == 0) {
            toast(NOMOREDATA);
        }else {
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
        hideLoadingRefresh(refreshLayout);

    }

    @Override
    public void loadDataFailed(String message) {
        // A failed load-more keeps the rows shown and only tells the user.
        boolean loadingMore = refreshLayout.isLoading();
        hideLoadingRefresh(refreshLayout);
        if (loadingMore) {
            toast(message);
            return;
        }
        // Any other failure swaps the list for the error view. Its retry asks for the first page
        // again.
        statefulLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.getMyCertificate(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Saved so the result from the reminder screen can be written back to the same row.
        clickPosition = position;
        // A remindId of 0 is sent as -1, and any other id, e.g. 7, is sent unchanged, together
        // with the certificate id and name.
        UIManager.jump2RemindSettingActivityCartCreate(this, RemindSettingActivity.OPTIONTYPE_CERTCREATE, dataList.get(position).getRemindId() == 0 ? -1 : dataList.get(position).getRemindId(),
                dataList.get(position).getId(), dataList.get(position).getCertificateName(), REQUESTCODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (presenter != null) {
            presenter.getMyCertificate(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (presenter != null) {
            presenter.getMyCertificate(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored here.
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
            int remindId = data.getIntExtra("remindId", -1);
            // -1 is the default when the extra is absent, so the entry is then left unchanged. A
            // re-created screen knows no tapped row; the list it reloads carries the new reminder.
            if (remindId != -1 && clickPosition != -1) {
                dataList.get(clickPosition).setRemindId(remindId);
                // Redraws the list so the tapped row shows its new reminder.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired: each onResume call here is matched by the same library's
        // onPause call in onPause.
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
