/*
 * Shows one question-bank category: three quick buttons (recent, online exam, mistakes) above the
 * category's sub-categories, each a title followed by its children. The category id and name come
 * from the intent; the presenter loads the sub-categories into loadDataSucceed or loadDataFailed.
 * The adapter flattens headerDataList and contentDataList into a twelve-column grid. onItemClick
 * maps a grid position back to those lists to open the matching screen, and logs each click to
 * both analytics agents tagged with the category name.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.CategoryDetailsModel;
import com.pelvizo.exercise.presenter.CategoryDetailsActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.adapter.CategoryDetailsAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 在某一个分类题库中
 * 三个按钮（最近浏览 在线模考 错题集）
 * 以及 任意试题分类
 */

public class CategoryDetailsActivity extends BaseActivity implements ICommonCallback<List<CategoryDetailsModel>>,OnRecyclerViewItemClickListener {

    @BindView(R.id.activity_category_details_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.activity_category_details_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_category_details_stateful_layout)
    StatefulLayout statefulLayout;
    @BindView(R.id.activity_category_details_smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private CategoryDetailsActivityPresenter presenter;

    private CategoryDetailsAdapter adapter;
    private List<String> headerDataList;
    private List<CategoryDetailsModel> contentDataList;

    /**
     * Intent keys callers must use; a missing id reads as 0 and a missing name as null.
     */
    public final static String EXTRA_CATEGORY_ID = "extra_category_id";
    public final static String EXTRA_CATEGORY_NAME = "extra_category_name";

    private int categoryID = 0;
    private String categoryName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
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
        // Refresh and load-more are both turned off, so the layout only hosts the list.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(false);

        categoryID = getIntent().getIntExtra(EXTRA_CATEGORY_ID,0);
        categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        presenter =new CategoryDetailsActivityPresenter(this,this);

        headerDataList = new ArrayList<>();
        contentDataList = new ArrayList<>();

        adapter = new CategoryDetailsAdapter(headerDataList,contentDataList,this);
        // Twelve columns: buttons span 4 (three per row), titles span 12 (full row), children span
        // 3 (four per row), and any other type spans 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 0: 顶部按钮, 1: 分类标题, 2: 分类子项
                switch (adapter.getItemViewType(position)){
                    case CategoryDetailsAdapter.VIEWTYPE_QUICK_FUNCTION:
                        return 4;
                    case CategoryDetailsAdapter.VIEW_TYPE_TITLE:
                        return 12;
                    case CategoryDetailsAdapter.VIEW_TYPE_CONTENT:
                        return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        statefulLayout.showLoading();
        presenter.getTypeDetails(categoryID);
    }

    @Override
    public void loadDataSucceed(List<CategoryDetailsModel> data) {
        statefulLayout.showContent();
        // Both lists are cleared before refilling, so a repeated success does not duplicate rows.
        // The buttons are added only here, so they appear together with the content.
        headerDataList.clear();
        contentDataList.clear();

        // onItemClick switches on these exact strings, so any text change here must also be made
        // there.
        headerDataList.add("最近浏览");
        headerDataList.add("在线模考");
        headerDataList.add("错题集");
        contentDataList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataFailed(String message) {
        statefulLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the same request for the same category id, again answered through
                // loadDataSucceed or loadDataFailed.
                presenter.getTypeDetails(categoryID);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.dispose();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        switch (adapter.getItemViewType(position)){
            case CategoryDetailsAdapter.VIEWTYPE_QUICK_FUNCTION:
                // Buttons take the first positions, which the content offset below also assumes,
                // so the position indexes headerDataList directly.
                switch (headerDataList.get(position)){
                    case "最近浏览":
                        UIManager.jump2MyQuestionActivity(this,categoryID);
                        MobclickAgent.onEvent(this, "click_recents",categoryName);
                        StatService.onEvent(this, "click_recents",categoryName);
                        break;
                    case "在线模考":
                        UIManager.jump2OnlineExamActivity(this);
                        MobclickAgent.onEvent(this, "click_online_exam",categoryName);
                        StatService.onEvent(this, "click_online_exam",categoryName);
                        break;
                    case "错题集":
                        UIManager.jump2MistakeListActivity(this,categoryID);
                        MobclickAgent.onEvent(this, "click_mistake_list",categoryName);
                        StatService.onEvent(this, "click_mistake_list",categoryName);
                        break;
                }
                break;
            case CategoryDetailsAdapter.VIEW_TYPE_CONTENT: {
                // 去掉顶部按钮后，逐个分类减去标题和子项数量定位子项
                int contentDataPosition = position - headerDataList.size();
                for(CategoryDetailsModel categoryDetailsModel : contentDataList){
                    contentDataPosition -= 1;
                    if(contentDataPosition<categoryDetailsModel.getChildren().size()){
                        // Opens the child's question bank by its id and question type. The event
                        // label joins category name, parent type name and child type name with
                        // dashes.
                        UIManager.jump2QuestionBank(this,categoryDetailsModel.getChildren().get(contentDataPosition).getId(),categoryDetailsModel.getChildren().get(contentDataPosition).getqType());
                        MobclickAgent.onEvent(this, "click_category_detail",categoryName+"-"+categoryDetailsModel.getTypeName()+"-"+categoryDetailsModel.getChildren().get(contentDataPosition).getTypeName());
                        StatService.onEvent(this, "click_category_detail",categoryName+"-"+categoryDetailsModel.getTypeName()+"-"+categoryDetailsModel.getChildren().get(contentDataPosition).getTypeName());
                        // This break only ends the loop over categories; the outer break follows
                        // it.
                        break;
                    }
                    contentDataPosition -= categoryDetailsModel.getChildren().size();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so both analytics agents count the time this screen is in front.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }
}
