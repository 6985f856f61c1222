/*
 * Lists the user's wrong answers, either for one category or across all of them, with
 * pull-to-refresh and load-more paging. initEvent reads the category id from the intent, wires the
 * list and presenter, and starts the first load. onRefresh and onLoadmore repeat the same call
 * after setting isLoadMore, and the presenter answers through loadDataSucceed or loadDataFailed.
 * isLoadMore decides whether results replace or extend dataList, and whether a failure becomes a
 * full-screen error or a toast. Tapping a row opens the exercise screen in mistake mode for that
 * question.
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
import com.pelvizo.exercise.presenter.MistakeListActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.adapter.MistakeListAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MistakeListActivity extends BaseActivity implements ICommonCallback<List<QuestionListModel>>, OnRecyclerViewItemClickListener, OnRefreshLoadmoreListener {
	@BindView(R.id.activity_mistake_list_defaultHeaderLayout)
	DefaultHeaderLayout defaultHeaderLayout;
	@BindView(R.id.activity_mistake_list_recyclerView)
	RecyclerView recyclerView;
    @BindView(R.id.activity_mistake_list_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.activity_mistake_list_stateful_layout)
    StatefulLayout statefulLayout;
	private MistakeListActivityPresenter presenter;
	private final String TAG = getClass().getSimpleName();
	private MistakeListAdapter mistakeListAdapter;
    /**
     * Shared with the adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<QuestionListModel> dataList;
    /**
     * 0 means no category was given; the list is then loaded with getMyErrorItem instead of
     * getMyErrorQuestion.
     */
    private int categoryID = 0;
    /**
     * Set before each request and read when the answer arrives, so the callbacks know which kind
     * of request they are handling; the first load uses false.
     */
    private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mistake_list);
		bindbutterknife();
		initHeaderLayout();
		initEvent();
	}

	@Override
	public void initHeaderLayout() {
		super.initHeaderLayout();
		defaultHeaderLayout.setTitle("错题集");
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
        // A missing extra yields 0, which selects the all-items query.
        categoryID = getIntent().getIntExtra("extra_category_id", 0);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        dataList = new ArrayList<>();
		mistakeListAdapter = new MistakeListAdapter(this, dataList, this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(mistakeListAdapter);
		presenter = new MistakeListActivityPresenter(this, this);
        // Only the first load and the error retry show the full-screen loading state; refresh and
        // load-more do not.
        statefulLayout.showLoading();
        if(categoryID != 0){
            presenter.getMyErrorQuestion(categoryID,isLoadMore);
        }else{
            presenter.getMyErrorItem(isLoadMore);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(presenter != null){
			presenter.dispose();
		}
	}

	@Override
	public void loadDataSucceed(List<QuestionListModel> data) {
        hideLoadingRefresh(smartRefreshLayout);
        // For load-more, a null or empty page only toasts and keeps the current rows; for example,
        // 20 rows followed by an empty page stay at 20.
        if(isLoadMore){
            if(data == null || data.size() == 0){
                toast("没有更多数据");
                return;
            }
        }else {
            // A refresh clears the list first, so an empty answer leaves no rows and shows the
            // empty state; notifyDataSetChanged is still needed to remove the old rows.
            dataList.clear();
            if (data == null || data.size() == 0) {
                statefulLayout.showEmpty();
                mistakeListAdapter.notifyDataSetChanged();
                return;
            }
        }
        statefulLayout.showContent();
        dataList.addAll(data);
        mistakeListAdapter.notifyDataSetChanged();
	}

    @Override
    public void loadDataFailed(String message) {
        hideLoadingRefresh(smartRefreshLayout);
        // A failed load-more keeps the list and only toasts, while a failed first load or refresh
        // replaces the content with an error view whose click retries.
        if(isLoadMore){
            toast(message);
        }else{
            statefulLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry reads isLoadMore at click time, which is false whenever this error
                    // view was set up, and takes the same category branch as initEvent.
                    statefulLayout.showLoading();
                    if(categoryID != 0){
                        presenter.getMyErrorQuestion(categoryID,isLoadMore);
                    }else{
                        presenter.getMyErrorItem(isLoadMore);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position is used as an index into dataList, the same list that the adapter was given.
        UIManager.jump2Exercise(this,dataList.get(position).getQuestionId(),ExerciseActivity.MISTAKE_EXERCISE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        // ThreadMode.MAIN delivers the event on the main thread; after the base handling, the
        // event is passed to parseBaseEventModel with this activity.
        super.onEventMainThread(baseEventModel);
        parseBaseEventModel(this, baseEventModel);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // isLoadMore must be set before the request, because loadDataSucceed reads it to decide
        // whether to append or replace.
        isLoadMore = true;
        if(categoryID != 0){
            presenter.getMyErrorQuestion(categoryID,isLoadMore);
        }else{
            presenter.getMyErrorItem(isLoadMore);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isLoadMore = false;
        if(categoryID != 0){
            presenter.getMyErrorQuestion(categoryID,isLoadMore);
        }else{
            presenter.getMyErrorItem(isLoadMore);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to both analytics agents so that time on this screen is
        // tracked.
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
