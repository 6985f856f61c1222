/*
 * Shows a filterable, paged list of question-bank entries and opens the exercise screen for a
 * tapped entry. onCreate binds the views, reads the type id, option type and category from the
 * launching intent, and wires the refresh layout and the free/all dropdown. It then asks the
 * presenter for the first page and for the type list, which builds the type dropdown once it
 * arrives. Each filter pick, pull-down refresh or pull-up goes through loadData, and the presenter
 * answers through the IQuestionBankActivity callbacks, which replace or append to dataList. The
 * header click handler keeps at most one dropdown open at a time.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.data.model.QuestionBankModel;
import com.pelvizo.exercise.presenter.QuestionBankActivityPresenter;
import com.pelvizo.exercise.presenter.callback.IQuestionBankActivity;
import com.pelvizo.exercise.ui.adapter.QuestionBankAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.decoration.CommonItemDecoration;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.ui.view.QuestionBankScreenView1;
import com.pelvizo.exercise.ui.view.QuestionBankScreenView2;
import com.pelvizo.exercise.util.ShowLog;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionBankActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, OnRecyclerViewItemClickListener, IQuestionBankActivity {
    /**
     * Value of the optionType extra that makes loadData call getIntensifyExercise instead of the
     * filtered query.
     */
    public static final int IntensifyExercise=99;//强化题目练习
    @BindView(R.id.activity_question_bank_headerLayout)
    DefaultHeaderLayout headerLayout;
    @BindView(R.id.activity_question_bank_selLayout1_tv)
    TextView selLayout1Tv;
    @BindView(R.id.activity_question_bank_selLayout1_iv)
    ImageView selLayout1Iv;
    @BindView(R.id.activity_question_bank_selLayout2_tv)
    TextView selLayout2Tv;
    @BindView(R.id.activity_question_bank_selLayout2_iv)
    ImageView selLayout2Iv;
    @BindView(R.id.activity_question_bank_recyclerLayout)
    RecyclerView recyclerView;
    @BindView(R.id.activity_question_bank_statefulLayout)
    StatefulLayout statefulLayout;
    @BindView(R.id.activity_question_bank_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_question_bank_selLayout)
    LinearLayout activityQuestionBankSelLayout;
    @BindView(R.id.activity_question_bank_screenView1)
    QuestionBankScreenView1 screenView1;
    @BindView(R.id.activity_question_bank_screenView2)
    QuestionBankScreenView2 screenView2;
    /**
     * Filled in place by the load callbacks and handed to the adapter in initEvent; onItemClick
     * indexes it by the tapped position.
     */
    private List<QuestionBankModel> dataList;
    private QuestionBankAdapter adapter;
    private QuestionBankActivityPresenter presenter;
    /**
     * -1 when the intent has no searchTypeId extra; the query then receives -1 until a type is
     * picked, while loadTypeSuccess falls back to the first type for the header label.
     */
    private long searchTypeId=-1;//查询id
    /**
     * 0 means all and 1 means free only, set from positions 0 and 1 of the second dropdown.
     */
    private int isFree=0; //类型是否免费
    private int optionType=-1;//选项参数
    /**
     * Null when the intent has no categoryType extra; passed to the presenter unchanged.
     */
    private String categoryType=null;//题库模式
    private List<String> screen2List;
    private List<MainTypeModel> typeList;
    /**
     * Created on the first item tap and reused afterwards; both keys are overwritten on every tap.
     */
    private Map<String,String> questionMap=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);
        bindbutterknife();
        // Reads the intent extras here, so the filters are set before the first load below.
        initHeaderLayout();
        // Must run before loadData and presenter.loadType because it creates the presenter;
        // loadData does nothing while presenter is null.
        initEvent();
        showLoading(true);
        loadData(false);
        // The type list comes back later through loadTypeSuccess, which builds the first dropdown.
        presenter.loadType();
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
        headerLayout.setTitle("题库");
        // Missing extras fall back to -1 for the id and the option type, and to null for the
        // category.
        searchTypeId=getIntent().getLongExtra("searchTypeId",-1);
        optionType=getIntent().getIntExtra("optionType",-1);
        categoryType=getIntent().getStringExtra("categoryType");
        ShowLog.i("searchId","----- "+searchTypeId);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //上拉加载更多是否可用
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        //上拉加载更多
        refreshLayout.setOnLoadmoreListener(this);
        //下拉刷新
        refreshLayout.setOnRefreshListener(this);

        // The second dropdown has fixed entries, and their positions map directly to isFree in the
        // click handler below.
        screen2List=new ArrayList<>();
        typeList=new ArrayList<>();
        screen2List.add("全部");
        screen2List.add("免费");

        // The trailing 0 is the index of the "全部" entry, passed in the same argument slot where
        // loadTypeSuccess passes the matched type index; it matches the initial isFree of 0.
        screenView2.initRv(screen2List, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Redraws the dropdown's list, closes it, and then reloads from the first page
                // with the new isFree, discarding any pages loaded before.
                screenView2.adapterNotifyDataSetChanged();
                switch (position){
                    case 0:
                        isFree=0;
                        selLayout2Tv.setText("全部");
                        break;
                    case 1:
                        isFree=1;
                        selLayout2Tv.setText("免费");
                        break;
                }
                screenView2.setVisibility(View.GONE);
                selLayout2Iv.setBackgroundResource(R.mipmap.icon_sel_down);
                loadData(false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenView2.setVisibility(View.GONE);
                selLayout2Iv.setBackgroundResource(R.mipmap.icon_sel_down);
            }
        },0);

        //列表
        presenter=new QuestionBankActivityPresenter(this,this);
        dataList=new ArrayList<>();
        adapter=new QuestionBankAdapter(this,dataList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Rows are separated by a decoration built from the value 10 and the gray_background
        // colour.
        recyclerView.addItemDecoration(new CommonItemDecoration(10, ContextCompat.getColor(this,R.color.gray_background)));
        recyclerView.setAdapter(adapter);

    }

    @OnClick({R.id.activity_question_bank_selLayout1, R.id.activity_question_bank_selLayout2})
    public void onViewClicked(View view) {
        // Tapping a header toggles its own dropdown and closes the other one, and each arrow icon
        // points up only while its panel is open.
        switch (view.getId()) {
            case R.id.activity_question_bank_selLayout1:
                if(screenView1.getVisibility()==View.VISIBLE){
                    screenView1.setVisibility(View.GONE);
                    selLayout1Iv.setBackgroundResource(R.mipmap.icon_sel_down);
                }else {
                    screenView1.setVisibility(View.VISIBLE);
                    selLayout1Iv.setBackgroundResource(R.mipmap.icon_sel_up);
                }

                if(screenView2.getVisibility()==View.VISIBLE) {
                    screenView2.setVisibility(View.GONE);
                    selLayout2Iv.setBackgroundResource(R.mipmap.icon_sel_down);
                }
                break;
            case R.id.activity_question_bank_selLayout2:
                // Closing the first panel before toggling the second means this header never
                // leaves both panels visible.
                if(screenView1.getVisibility()==View.VISIBLE) {
                    screenView1.setVisibility(View.GONE);
                    selLayout1Iv.setBackgroundResource(R.mipmap.icon_sel_down);
                }
                if(screenView2.getVisibility()==View.VISIBLE){
                    screenView2.setVisibility(View.GONE);
                    selLayout2Iv.setBackgroundResource(R.mipmap.icon_sel_down);
                }else {
                    screenView2.setVisibility(View.VISIBLE);
                    selLayout2Iv.setBackgroundResource(R.mipmap.icon_sel_up);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-down reloads the first page with the current filters; loadExerciseSuccess then
        // replaces the list.
        loadData(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Passes isLoadMore as true to the presenter; appending the returned rows happens in
        // loadMoreExerciseSuccess.
        loadData(true);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Redraws the list and then opens the exercise for the tapped question in COMMON_EXERCISE
        // mode.
        adapter.notifyDataSetChanged();
        UIManager.jump2Exercise(QuestionBankActivity.this,dataList.get(position).getQuestionId(),ExerciseActivity.COMMON_EXERCISE);
        if(questionMap==null){
            questionMap = new HashMap<>();
        }
        // Both analytics services get the same map, holding the question id as a string and the
        // question name.
        questionMap.put("questionID", String.valueOf(dataList.get(position).getQuestionId()));
        questionMap.put("questionName", dataList.get(position).getQuestionName());
        MobclickAgent.onEvent(this, "click_question_list", questionMap);
        StatService.onEvent(this, "click_question_list", "题库列表", 1, questionMap);
    }

    @Override
    public void loadDataFailed(String message) {
        // Ends the refresh or load-more indicator and shows the message; dataList keeps its
        // current rows.
        hideLoadingRefresh(refreshLayout);
        toast(message);
    }

    @Override
    public void loadTypeSuccess(List<MainTypeModel> typeList) {
        // Keeps the returned list so the dropdown click handler below can look up the picked id
        // and name by position.
        this.typeList=typeList;
        int position=0;
        // Finds the index of the type whose id equals searchTypeId. With no match, for example
        // when searchTypeId is -1, position stays 0 and the first type names the header.
        for(int i=0;i<this.typeList.size();i++){
            if(this.typeList.get(i).getId()==searchTypeId){
                position=i;
                break;
            }
        }
        //初始化筛选框1
        screenView1.initRv1(typeList, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                screenView1.notifyRv1();
                screenView1.setVisibility(View.GONE);
                selLayout1Iv.setBackgroundResource(R.mipmap.icon_sel_down);
                // A pick replaces searchTypeId and reloads from the first page.
                searchTypeId= QuestionBankActivity.this.typeList.get(position).getId();
                selLayout1Tv.setText(QuestionBankActivity.this.typeList.get(position).getTypeName());
                loadData(false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenView1.setVisibility(View.GONE);
                selLayout1Iv.setBackgroundResource(R.mipmap.icon_sel_down);
            }
        },position);
        selLayout1Tv.setText(this.typeList.get(position).getTypeName());
    }

    @Override
    public void loadExerciseSuccess(List<QuestionBankModel> list) {
        // A fresh load clears every row and resets the adapter's click position to -1 before
        // adding the new rows.
        dataList.clear();
        adapter.setClickPosition(-1);
        // An empty result still clears the old rows and shows the no-data toast.
        if(list.size()==0){
            toast(NODATA);
        }else {
            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        hideLoadingRefresh(refreshLayout);
    }

    @Override
    public void loadMoreExerciseSuccess(List<QuestionBankModel> list) {
        // An empty page keeps the existing rows and only shows the no-more-data toast.
        if(list.size()==0){
            toast(NOMOREDATA);
        }else {
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        hideLoadingRefresh(refreshLayout);
    }

    //加载数据
    private void loadData(boolean isLoadMore){
        // Skipped until initEvent has created the presenter.
        if(presenter!=null){
            // In intensify mode only isLoadMore is passed, so the type, free and category filters
            // have no effect.
            if(optionType==IntensifyExercise){
                presenter.getIntensifyExercise(isLoadMore);
            }else {
                presenter.loadData(isLoadMore,searchTypeId,isFree,categoryType);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            // Hands teardown to the presenter once the activity is destroyed.
            presenter.dispose();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        // Runs on the main thread through EventBus and passes the event to the shared parser after
        // the base class has handled it.
        super.onEventMainThread(baseEventModel);
        //处理EvnetBus返回过来的包
        parseBaseEventModel(this, baseEventModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics SDKs are paired with the calls in onPause below so that time on this
        // screen is tracked.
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
