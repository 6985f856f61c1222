/*
 * Lists the user's saved questions under pinned section headers grouped by update time, with
 * pull-to-refresh and manually triggered load-more. initEvent builds the shared dataList, the
 * adapter and the section decoration, then the presenter, and asks for the first page. onRefresh
 * and onLoadmore set isLoadMore before calling getData, and loadDataFailed reads the same flag to
 * choose between a toast and the error view. A tap opens the exercise screen for that question and
 * remembers its position. removeItem uses that position to drop the row or update its count.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Bundle;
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
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.QuestionCollectionModel;
import com.pelvizo.exercise.presenter.MyCollectionActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;
import com.pelvizo.exercise.ui.adapter.MyQuestionCollectionAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.decoration.PinnedSectionDecoration;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏页面
 */
public class MyCollectionActivity extends BaseActivity implements OnRecyclerViewItemClickListener,
        ICommonRefreshCallback<List<QuestionCollectionModel>>, OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.activity_my_collection_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.activity_my_collection_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.activity_my_collection_stateful_layout)
    StatefulLayout statefulLayout;
    @BindView(R.id.activity_my_collection_smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private List<QuestionCollectionModel> dataList;
    private MyQuestionCollectionAdapter myQuestionCollectionAdapter;
    private MyCollectionActivityPresenter presenter;

    /**
     * Section id shared across getGroupId calls; it is only ever incremented.
     */
    private long groupId = 0;
    /**
     * Position of the last opened question, -1 until a row is tapped; removeItem does nothing
     * while it is -1.
     */
    private int requestPosition = -1;
    private boolean isLoadMore = false;//是否是分页加载

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static MyCollectionActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        bindbutterknife();
        instance = this;
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        defaultHeaderLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        smartRefreshLayout.setEnableAutoLoadmore(false);//手动控制加载更多
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        dataList = new ArrayList<>();
        myQuestionCollectionAdapter = new MyQuestionCollectionAdapter(this, dataList, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(myQuestionCollectionAdapter);

        recyclerview.addItemDecoration(new PinnedSectionDecoration(this, new PinnedSectionDecoration.DecorationCallback() {
            @Override
            public long getGroupId(int position) {
                //判断是否和上一条数据的updatetime相同，不同为新的组
                //同为一组group的id相同
                if (position == 0) {
                }else if (!dataList.get(position).getUpdateTime().equalsIgnoreCase(dataList.get(position-1).getUpdateTime())) {
                    groupId++;
                }
                // With update times A, A, B, rows 0 and 1 return the same id and row 2 returns one
                // higher.
                return groupId;
            }

            @Override
            public String getGroupFirstLine(int position) {
                // A section's header text is the update time of its row.
                return dataList.get(position).getUpdateTime();
            }
        }));

        presenter = new MyCollectionActivityPresenter(this, this);
        // The loading view stays until a callback shows content, the empty view or the error view.
        statefulLayout.showLoading();
        getData();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Remembered so that removeItem knows which row to change.
        requestPosition = position;
        UIManager.jump2Exercise(this, dataList.get(position).getQid(), ExerciseActivity.COLLECTION_EXERCISE);
    }

    @Override
    public void loadDataSucceed(List<QuestionCollectionModel> data) {
        // The list is cleared before the size check, so an empty first page also removes rows from
        // an earlier load.
        dataList.clear();
        if (data.size() == 0) {
            statefulLayout.showEmpty();
        } else {
            statefulLayout.showContent();
            dataList.addAll(data);
        }
        myQuestionCollectionAdapter.notifyDataSetChanged();
        hideLoadingRefresh(smartRefreshLayout);
    }

    @Override
    public void loadMoreDataSucceed(List<QuestionCollectionModel> data) {
        if (data.size() == 0) {
            // An empty page means there is no more data; the rows already shown are kept.
            toast(NOMOREDATA);
        } else {
            dataList.addAll(data);
            myQuestionCollectionAdapter.notifyDataSetChanged();
        }
        hideLoadingRefresh(smartRefreshLayout);
    }

    @Override
    public void loadDataFailed(String message) {
        hideLoadingRefresh(smartRefreshLayout);
        // isLoadMore still holds the kind of the last request; a failed page keeps the list and
        // shows only a toast.
        if (isLoadMore) {
            toast(DATAERROR);
        } else {
            statefulLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This view is shown only when isLoadMore was false, so the retry shows
                    // loading again and normally asks for the first page.
                    statefulLayout.showLoading();
                    getData();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        instance = null;
    }

    /**
     * A count of 0 removes the tapped row; any other count, e.g. 3, is stored on that row and the
     * row stays. Nothing happens before a row was tapped or while the list is empty.
     */
    public void removeItem(int count) {
        if (requestPosition == -1 || dataList.size() == 0) {
        }else {
            if (count == 0) {
                dataList.remove(requestPosition);
            }else {
                dataList.get(requestPosition).setCount(count);
            }
            myQuestionCollectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The flag is set before getData because getData and loadDataFailed both read it.
        isLoadMore = false;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadMore = true;
        getData();
    }

    private void getData() {
        if (presenter != null) {
            presenter.getMyCollectQuestion(isLoadMore);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        // Hands every event to the base class's shared parser together with this activity.
        parseBaseEventModel(this, baseEventModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
