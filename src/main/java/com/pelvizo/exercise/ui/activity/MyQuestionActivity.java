/*
 * Lists the user's questions under "latest study" time headers, with pull-to-refresh and load-more
 * paging. The intent extra "extra_category_id" chooses the request: a non-zero id calls
 * getPartQuestionList, and 0 calls getMyQuestionList. isLoadMore records which kind of request was
 * sent last, so loadDataSucceed appends or replaces rows and loadDataFailed either shows a toast
 * or an error view. Tapping a row opens the common exercise for that question's id.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.QuestionListModel;
import com.pelvizo.exercise.presenter.MyQuestionActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.adapter.MyQuestionAdapter;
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

public class MyQuestionActivity extends BaseActivity implements OnRecyclerViewItemClickListener, ICommonCallback<List<QuestionListModel>>, OnRefreshLoadmoreListener {
    @BindView(R.id.activity_my_question_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.activity_my_question_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.activity_my_question_stateful_layout)
    StatefulLayout statefulLayout;
    @BindView(R.id.activity_my_question_smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private MyQuestionAdapter myQuestionAdapter;
    private List<QuestionListModel> dataList;
    private MyQuestionActivityPresenter presenter;
    /**
     * onLoadmore and onRefresh set this before each request, and both callbacks read it. It starts
     * false, so the first result replaces the list.
     */
    private boolean isLoadMore = false;
    /**
     * This running counter is shared across decoration calls and only ever grows. getGroupId
     * returns it unchanged for position 0, and otherwise increments it when a row's updateTime
     * differs from the previous row. Example: for times A, A, B queried at positions 0, 1, 2 in
     * order, the results are 0, 0, 1.
     */
    private long groupId = 0;
    private int categoryID = 0;//0是所有章节，其他的为部分章节的ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        bindbutterknife();
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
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
        // When the extra is absent, the default 0 selects the all-questions request.
        categoryID = getIntent().getIntExtra("extra_category_id",0);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);

        dataList = new ArrayList<>();
        myQuestionAdapter = new MyQuestionAdapter(this,dataList,this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setAdapter(myQuestionAdapter);
        recyclerview.addItemDecoration(new PinnedSectionDecoration(this, new PinnedSectionDecoration.DecorationCallback() {
            @Override
            public long getGroupId(int position) {
                if(position == 0){
                    return groupId;
                }
                // Position is at least 1 here, so position - 1 is a valid row. newTime must not be
                // null for the case-insensitive comparison below.
                String preTime = dataList.get(position - 1).getUpdateTime();
                String newTime = dataList.get(position).getUpdateTime();
                if(!newTime.equalsIgnoreCase(preTime)){
                    groupId++;
                }
                return groupId;
            }

            @Override
            public String getGroupFirstLine(int position) {
                // The header text is this fixed prefix followed by the row's updateTime, so rows
                // that share a time share a header.
                return "最近学习：" + dataList.get(position).getUpdateTime();
            }
        }));

        presenter = new MyQuestionActivityPresenter(this,this);
        statefulLayout.showLoading();
        if(categoryID != 0){
            presenter.getPartQuestionList(categoryID,isLoadMore);
        }else{
            presenter.getMyQuestionList(isLoadMore);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        UIManager.jump2Exercise(this,dataList.get(position).getQuestionId(),ExerciseActivity.COMMON_EXERCISE);
    }

    @Override
    public void loadDataSucceed(List<QuestionListModel> data) {
        // The refresh or load-more indicator is hidden first, whatever the result.
        hideLoadingRefresh(smartRefreshLayout);
        if(isLoadMore){
           // An empty load-more page only shows a toast and leaves the existing rows and state as
           // they are.
           if(data == null || data.size() == 0)
              toast("没有更多数据");
            else{
               statefulLayout.showContent();
               dataList.addAll(data);
               myQuestionAdapter.notifyDataSetChanged();
            }
        }else{
            dataList.clear();
            // On refresh the list is cleared first, and the adapter is notified even when the
            // result is empty so that old rows disappear under the empty state.
            if(data == null || data.size() == 0){
                statefulLayout.showEmpty();
                myQuestionAdapter.notifyDataSetChanged();
            }else{
                statefulLayout.showContent();
                dataList.addAll(data);
                myQuestionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadDataFailed(String errMsg) {
        hideLoadingRefresh(smartRefreshLayout);
        // A failed load-more keeps the current rows and only shows a toast. In the other branch
        // isLoadMore is false, so the error view's retry repeats a replacing request with the same
        // category choice.
        if(isLoadMore){
            toast(errMsg);
        }else{
            statefulLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statefulLayout.showLoading();
                    if(categoryID != 0){
                        presenter.getPartQuestionList(categoryID,isLoadMore);
                    }else{
                        presenter.getMyQuestionList(isLoadMore);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in initEvent, so the check covers a destroy that happens before it
        // is set.
        if(presenter != null){
            presenter.dispose();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        parseBaseEventModel(this,baseEventModel);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The flag must be set before the request so the callback knows to append the result.
        isLoadMore = true;
        if(categoryID != 0){
            presenter.getPartQuestionList(categoryID,isLoadMore);
        }else{
            presenter.getMyQuestionList(isLoadMore);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the flag makes the callback clear the list before adding the new result.
        isLoadMore = false;
        if(categoryID != 0){
            presenter.getPartQuestionList(categoryID,isLoadMore);
        }else{
            presenter.getMyQuestionList(isLoadMore);
        }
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
