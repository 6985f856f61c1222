/*
 * Tab that lists the exams of one exam type in a pull-to-refresh list with loading, empty and
 * error states. initEvent reads type and title from the arguments, builds the adapter over
 * dataList and asks MainFragment2ndPresenter to load. The presenter reports back through
 * loadDataSucceed, loadMoreDataSucceed or loadDataFailed, which refill dataList and notify the
 * adapter. The isLoadMore flag, set by onRefresh and onLoadmore, is shared state that decides how
 * a failure is shown. Item taps are routed by the tapped view's id and the exam's status code to
 * toasts, a grade web page, the exam screen or an exam review.
 */
package com.pelvizo.exercise.ui.fragment;

import android.annotation.SuppressLint;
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
import com.pelvizo.exercise.data.model.ExamInfoModel;
import com.pelvizo.exercise.presenter.MainFragment2ndPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;
import com.pelvizo.exercise.ui.activity.CommonWebActivity;
import com.pelvizo.exercise.ui.activity.ExamActivity;
import com.pelvizo.exercise.ui.activity.ExerciseActivity;
import com.pelvizo.exercise.ui.adapter.OnlineExamAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 2nd Tab Fragment
 */
@SuppressLint("ValidFragment")
public class MainFragment2nd extends BaseFragment implements OnRecyclerViewItemClickListener, ICommonRefreshCallback<List<ExamInfoModel>>, OnRefreshLoadmoreListener {
    @BindView(R.id.fragment_main_2nd_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.fragment_main_2nd_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_main_2nd_stateful_layout)
    StatefulLayout statefulLayout;
    @BindView(R.id.fragment_main_2nd_smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The same list instance is handed to OnlineExamAdapter, so changes made here appear in the
     * list after notifyDataSetChanged.
     */
    private List<ExamInfoModel> dataList;
    //用于存储数据及列表布局增加数据源
    private OnlineExamAdapter onlineExamAdapter;

    /**
     * Holds the kind of the last request, set by onRefresh or onLoadmore; it is passed to the
     * presenter and read by loadDataFailed.
     */
    private boolean isLoadMore = false;

    //考试类型 7 在线模考
    private Integer type;
    private String title;

    //业务层
    private MainFragment2ndPresenter presenter;

    /**
     *
     * @param type 考试类型 7 在线模考
     * @param title 标题
     */
    public MainFragment2nd(Integer type, String title) {
        this.type = type;
        this.title = title;
        // Also kept in the arguments, which the framework hands back when it recreates the tab.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("title", title);
        setArguments(arguments);
    }

    /**
     * No-argument constructor used when the framework recreates the fragment. It falls back to
     * type 7 and its title until initEvent reads the saved arguments.
     */
    public MainFragment2nd() {
        this(7, "在线模考");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_main_2nd;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Saved arguments take precedence over the field values, so a recreated fragment gets back
        // its real type and title rather than the no-argument defaults.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            title = getArguments().getString("title");
        }
        defaultHeaderLayout.setTitle(title);
        // The header receives its title and, for type 7, a back handler that calls the activity's
        // onBackPressed, but it stays hidden.
        defaultHeaderLayout.setVisibility(View.GONE);
        if (type == 7) {
            defaultHeaderLayout.setBackLayoutVisible(true);
            defaultHeaderLayout.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        smartRefreshLayout.setEnableLoadmore(false);//getExamInfo不分页，一次返回全部考试

        dataList = new ArrayList<>();
        onlineExamAdapter = new OnlineExamAdapter(getActivity(), dataList, this, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(onlineExamAdapter);
        presenter = new MainFragment2ndPresenter(getContext(), this);
        // The loading view stays until one of the presenter callbacks replaces it with content,
        // empty or error.
        statefulLayout.showLoading();
        presenter.loadExams(isLoadMore, type);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * @param itemView itemView
     * @param position 列表位置
     */
    @Override
    public void onItemClick(View itemView, int position) {
            // Each row has three tappable views; the outer switch picks the view by id and the
            // inner switch acts on the exam's status code, doing nothing for any status without a
            // case.
            switch (itemView.getId()) {
                case R.id.item_online_exam_ready:
                    // Status 2 only shows a message; status 3 opens CommonWebActivity titled with
                    // the question name, and only when legalString accepts the grade URL.
                    switch (dataList.get(position).getStatus()) {
                        case 2:
                            toast("考试尚未结束，请等考试时间结束后来查看您的成绩", true);
                            break;
                        case 3:
                            if (legalString(dataList.get(position).getGradeUrl())) {
                                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                intent.putExtra("title", dataList.get(position).getQuestionName());
                                intent.putExtra("url", dataList.get(position).getGradeUrl());
                                startActivity(intent);
                            }
                            break;
                    }
                    break;
                case R.id.item_online_exam_singleBtn:
                    // Status 0 shows a waiting message; status 1 opens the exam through UIManager,
                    // passing this fragment rather than the activity.
                    switch (dataList.get(position).getStatus()) {
                        case 0:
                            toast("考试还未开始，请耐心等待", true);
                            break;
                        case 1:
                            UIManager.jump2Exam(this, dataList.get(position).getQuestionId());
                            break;
                    }

                    break;
                case R.id.item_online_exam_start:
                    // Status 3 opens ExerciseActivity in EXAM_REVIEW mode for this question id;
                    // status 2 only shows a message.
                    switch (dataList.get(position).getStatus()) {
                        case 2:
                            toast("考试尚未结束，请等考试时间结束后来回顾您的试卷", true);
                            break;
                        case 3:
                            UIManager.jump2Exercise(getActivity(), dataList.get(position).getQuestionId(), ExerciseActivity.EXAM_REVIEW);
                            break;
                    }
                    break;
            }
    }

    @Override
    public void loadDataSucceed(List<ExamInfoModel> data) {
        // Clearing first makes a refresh replace the list, and both branches notify the adapter so
        // old rows disappear even when the new result is empty or null.
        dataList.clear();
        hideLoadingRefresh(smartRefreshLayout);
        if (data == null || data.size() == 0) {
            statefulLayout.showEmpty();
            onlineExamAdapter.notifyDataSetChanged();
        } else {
            statefulLayout.showContent();
            dataList.addAll(data);
            onlineExamAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreDataSucceed(List<ExamInfoModel> data) {
        // Appends to the current rows; an empty page only shows the no-more-data toast.
        if (data.size() == 0) {
            toast(NOMOREDATA, true);
        } else {
            dataList.addAll(data);
            onlineExamAdapter.notifyDataSetChanged();
        }
        hideLoadingRefresh(smartRefreshLayout);
    }

    @Override
    public void loadDataFailed(String message) {
        hideLoadingRefresh(smartRefreshLayout);
        // A failed load-more keeps the current list and only shows a toast. A failed first load or
        // refresh shows an error view whose retry shows loading and calls loadExams again with the
        // current isLoadMore.
        if (isLoadMore) {
            toast(SERVER_ERROR, true);
        } else {
            statefulLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statefulLayout.showLoading();
                    presenter.loadExams(isLoadMore, type);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created only in initEvent, so it can still be null here.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadMore = true;
        presenter.loadExams(isLoadMore, type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isLoadMore = false;
        presenter.loadExams(isLoadMore, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 21 and EXAM_COMMIT_SUCCESS reloads the list through
        // onRefresh, which also resets isLoadMore to false.
        if (requestCode == 21 && resultCode == ExamActivity.EXAM_COMMIT_SUCCESS) {
            onRefresh(smartRefreshLayout);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume, both reported to the two analytics
        // services under the class name.
        MobclickAgent.onPageEnd(this.getClass().getName());
        StatService.onPageEnd(getContext(), this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        StatService.onPageStart(getContext(), this.getClass().getName());
    }
}
