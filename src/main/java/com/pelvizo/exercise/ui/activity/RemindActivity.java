/*
 * Shows the user's reminders in a pull-to-refresh list inside a stateful layout that switches
 * between loading, empty, error and content. onCreate sets up the header and then initEvent, which
 * builds the list, adapter and presenter and asks for the first page. The presenter answers
 * through the IRemindActivity callbacks, which refill or extend dataList; the adapter reads this
 * same list instance. Ticking a row's checkbox asks the presenter to change that reminder's open
 * state, and the model changes only when setOpenSuccess reports success. Tapping a row opens the
 * reminder settings screen for a result, and a matching result triggers a refresh.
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
import com.pelvizo.exercise.data.model.MyRemindModel;
import com.pelvizo.exercise.presenter.RemindActivityPresenter;
import com.pelvizo.exercise.presenter.callback.IRemindActivity;
import com.pelvizo.exercise.ui.adapter.MyRemindAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.decoration.CommonItemDecoration;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewCheckBoxChangeListener;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提醒
 */

public class RemindActivity extends BaseActivity implements OnRecyclerViewCheckBoxChangeListener
        , IRemindActivity, OnRecyclerViewItemClickListener, OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.activity_remind_headerLayout)
    DefaultHeaderLayout headerLayout;

    @BindView(R.id.activity_remind_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_remind_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.activity_remind_statefulLayout)
    StatefulLayout statefulLayout;

    /**
     * Created once in initEvent and handed to the adapter; later code only clears, adds to or
     * edits it and never reassigns it, so the adapter keeps seeing the current rows after
     * notifyDataSetChanged.
     */
    private List<MyRemindModel> dataList;
    private MyRemindAdapter adapter;

    private RemindActivityPresenter presenter;

    /**
     * Sent with the jump to the settings screen; onActivityResult refreshes only when both this
     * and RESULTCODE match.
     */
    public static final int REQUESTCODE = 31;
    public static final int RESULTCODE = 13;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        bindbutterknife();
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        headerLayout.setTitle("我的提醒");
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

        // The loading state stays until the first load callback replaces it with content, the
        // empty message or the error view.
        statefulLayout.showLoading();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        dataList = new ArrayList<>();

        // The activity is passed twice because it serves as both the checkbox listener and the
        // item click listener.
        adapter = new MyRemindAdapter(this, dataList, this, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        recyclerView.addItemDecoration(new CommonItemDecoration(20,
                ContextCompat.getColor(this, R.color.gray_background)));

        recyclerView.setAdapter(adapter);

        presenter = new RemindActivityPresenter(this, this);
        // false is the same flag onRefresh passes, and onLoadmore passes true; the replacing and
        // appending callbacks are loadRemindSuccess and loadMoreRemindSuccess.
        presenter.getMyReminds(false);

    }

    @Override
    public void onCheckedChanged(Integer position, boolean isCheck) {
        //调用接口修改状态

        if (presenter != null) {
            // The checkbox maps to 1 or 0 to match getIsOpen, and a request is sent only when the
            // two differ. For example, with isOpen 1 and isCheck true, nothing is sent. The model
            // is not touched here.
            if ((isCheck ? 1 : 0) != dataList.get(position).getIsOpen()) {

                presenter.setOpenRemind(dataList.get(position).getId()
                        , position, isCheck ? 1 : 0);
            }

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
    public void onItemClick(View itemView, int position) {
        // The row's id and REQUESTCODE go to the settings screen, so its result comes back through
        // onActivityResult.
        UIManager.jump2RemindSettingActivityRemindChange(this,
                RemindSettingActivity.OPTIONTYPE_REMINDCHANGE, dataList.get(position).getId(), REQUESTCODE);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (presenter != null) {
            presenter.getMyReminds(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (presenter != null) {
            presenter.getMyReminds(false);
        }
    }

    @Override
    public void loadRemindSuccess(List<MyRemindModel> list) {

        // Replacing the contents instead of the list object keeps the adapter pointing at the data
        // being shown.
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        hideLoadingRefresh(refreshLayout);

        // The stateful layout is set after every successful load, so a refresh that brings rows
        // back after an empty result shows the content again.
        if (dataList.size() == 0) {
            statefulLayout.showEmpty("暂无数据");
        } else {
            statefulLayout.showContent();
        }
    }

    @Override
    public void loadMoreRemindSuccess(List<MyRemindModel> list) {

        // An empty page leaves the current rows untouched and only tells the user there is no more
        // data.
        if (list.size() == 0) {
            toast(NOMOREDATA);
        } else {
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }

        hideLoadingRefresh(refreshLayout);

    }

    @Override
    public void setOpenSuccess(int state, int position, int isOpen) {
        // This is the only place the open state changes, so later comparisons in onCheckedChanged
        // use the state the server accepted.
        dataList.get(position).setIsOpen(isOpen);
    }

    @Override
    public void loadRemindFailed(String errorMsg) {
        // The spinner stops either way; a failed load-more keeps the rows shown and only tells the
        // user.
        boolean loadingMore = refreshLayout.isLoading();
        // The loading flag is read on the line above, before this call, because ending the
        // load-more clears the state the check depends on.
        hideLoadingRefresh(refreshLayout);
        if (loadingMore) {
            toast(errorMsg);
            return;
        }
        // Retrying from the error view reloads the first page with the same flag that onRefresh
        // uses.
        statefulLayout.showError(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.getMyReminds(false);
                }
            }
        });
    }

    @Override
    public void setOpenFailed(String errorMsg) {
        toast(errorMsg);
        // Rebinding sets the checkbox back to the state the model still holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {

            if (refreshLayout != null && presenter != null) {
                // autoRefresh runs the refresh animation and calls onRefresh through the listener
                // set in initEvent, which reloads the first page.
                refreshLayout.autoRefresh();
            }

            if (presenter != null) {
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session calls come in pairs; each onResume here has a matching onPause
        // below.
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
