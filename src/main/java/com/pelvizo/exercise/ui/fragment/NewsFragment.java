/*
 * Shows a paged, pull-to-refresh list of news items for one tab and opens a tapped item as a web
 * page. initEvent sets up the list, the adapter and the presenter, shows the loading state and
 * asks for the first page. The refresh and load-more callbacks set isRefresh and ask again. The
 * presenter answers through loadDataSucceed or loadDataFailed. isRefresh is shared state that
 * decides whether a result replaces dataList or is appended to it.
 */
package com.pelvizo.exercise.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.NewsModel;
import com.pelvizo.exercise.presenter.NewsFragmentPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.activity.CommonWebActivity;
import com.pelvizo.exercise.ui.adapter.NewsListAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯界面
 */

public class NewsFragment extends BaseFragment implements ICommonCallback<List<NewsModel>>, OnRecyclerViewItemClickListener, OnRefreshLoadmoreListener {
    private final String TAG = getClass().getSimpleName();
    private NewsFragmentPresenter presenter;
    private NewsListAdapter newsListAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned. Each
     * change is followed by notifyDataSetChanged.
     */
    private List<NewsModel> dataList;

    public static final String TAB_KEY_ID = "tab_key_id";

    private int tabKeyID;
    private Long pageSize = 10L;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It is read again when
     * the answer arrives, to choose between replacing and appending.
     */
    private boolean isRefresh = true;


    @BindView(R.id.fragment_main_3rd_stateful_layout)
    StatefulLayout statefulLayout;
    @BindView(R.id.fragment_main_3rd_smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fragment_main_3rd_recycler_view)
    RecyclerView recyclerView;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news;
    }

    /**
     * Left empty because the first request is made in initEvent.
     */
    @Override
    protected void lazyLoad() {

    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);

        dataList = new ArrayList<>();

        newsListAdapter = new NewsListAdapter(getActivity(), dataList, this);

        recyclerView.setAdapter(newsListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        presenter = new NewsFragmentPresenter(getContext(), this);

        statefulLayout.showLoading();
        // The fragment must be created with an arguments bundle holding TAB_KEY_ID. Adding 0L
        // widens the int to the long the presenter call takes.
        tabKeyID = getArguments().getInt(TAB_KEY_ID);
        presenter.getNewsList(isRefresh, pageSize, tabKeyID + 0L);
    }

    @Override
    public void loadDataSucceed(List<NewsModel> data) {
        // Both spinners are stopped, whichever kind of request this answers.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // Only an empty first page or refresh shows the empty view. An empty load-more result
        // falls through, appends nothing and keeps the list visible.
        if (isRefresh && (data == null || data.size() == 0)) {
            statefulLayout.showEmpty();
        } else {
            statefulLayout.showContent();
            if (isRefresh) {
                dataList.clear();
                dataList.addAll(data);
            } else {
                dataList.addAll(data);
            }
            newsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataFailed(String message) {
        // A failed load-more keeps the rows shown and only tells the user.
        boolean loadingMore = smartRefreshLayout.isLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        if (loadingMore) {
            toast(message);
            return;
        }
        // After a failed first load or refresh, the whole area shows the error view. Tapping it
        // repeats the request with the current isRefresh value and the same tab.
        statefulLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getNewsList(isRefresh, pageSize, tabKeyID + 0L);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("title", "资讯");
        // position indexes dataList directly, which matches the rows because the adapter renders
        // this same list.
        intent.putExtra("url", dataList.get(position).getUrl());
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Set before the request so that the answer is appended instead of replacing the list.
        isRefresh=false;
        presenter.getNewsList(isRefresh, pageSize, tabKeyID + 0L);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        presenter.getNewsList(isRefresh, pageSize, tabKeyID + 0L);
    }

    @Override
    public void onPause() {
        super.onPause();
        /** MobclickAgent.onPageEnd 在onPause 中调用 */
        MobclickAgent.onPageEnd(getClass().getName());
        StatService.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        /** MobclickAgent.onPageStart 在onResume 中调用 */
        MobclickAgent.onPageStart(getClass().getName());
        StatService.onPageStart(getContext(), getClass().getName());
    }
}
