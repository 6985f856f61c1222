/*
 * Shows the user's interest classes as a flowing tag list, loads them through the presenter and
 * saves the checked ones back. initEvent shows the loading state and asks the presenter for the
 * "train" interests. The answer arrives in loadDataSucceed or loadDataFailed. The same success
 * callback also receives the save result: a null list counts as a successful save, which marks
 * interests as chosen and closes the page after 500 ms through quitHandler. The submit button
 * turns every checked child interest into a comma-separated id string for the save request.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.UserInterestClassModel;
import com.pelvizo.exercise.presenter.MyInterestActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.FlowLayoutManager;
import com.pelvizo.exercise.ui.adapter.UserInterestClassAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.ShowLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的兴趣的Activity
 */

public class MyInterestActivity extends BaseActivity implements OnRecyclerViewItemClickListener,ICommonCallback<List<UserInterestClassModel>>{

    @BindView(R.id.activity_my_interest_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.activity_my_interest_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.activity_my_interest_prompt_layout)
    LinearLayout promptLayout;
    @BindView(R.id.activity_my_interest_submit_button)
    Button submitButton;
    @BindView(R.id.activity_my_interest_stateful_layout)
    StatefulLayout statefulLayout;

    private MyInterestActivityPresenter presenter;
    private UserInterestClassAdapter adapter;
    /**
     * This is the same list instance the adapter was built with, so every update clears and
     * refills it rather than assigning a new list.
     */
    private List<UserInterestClassModel> dataList;
    /**
     * Every message finishes the page. The header's right button and the delayed exit after a save
     * share this one path; only the button's message (what 0) logs the cancel event to both
     * analytics services.
     */
    private Handler quitHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                MobclickAgent.onEvent(MyInterestActivity.this, "click_choose_interest_cancel", "取消选择兴趣");
                StatService.onEvent(MyInterestActivity.this, "click_choose_interest_cancel", "取消选择兴趣");
            }
            finish();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interest);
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
        defaultHeaderLayout.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message.obtain() leaves what at 0, so this path logs the cancel event before
                // finishing, while the delayed exit after a save uses what 1 and skips it.
                quitHandler.sendMessage(Message.obtain());
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The loading state stays until one of the two presenter callbacks switches it to content
        // or error.
        statefulLayout.showLoading();

        dataList = new ArrayList<>();
        adapter = new UserInterestClassAdapter(dataList,this);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerview.setLayoutManager(flowLayoutManager);
        recyclerview.setAdapter(adapter);
        //防止刷新内部item时会有闪烁现象
        ((DefaultItemAnimator)recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);


        presenter = new MyInterestActivityPresenter(this,this);
        presenter.getMyIntereset("train");

    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void loadDataSucceed(List<UserInterestClassModel> data) {
        // The bound view is checked for null before use, so the callback tolerates running when
        // the field is not set.
        if(statefulLayout != null){
            statefulLayout.showContent();
        }
        if(data != null){
            dataList.clear();
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
            // The chosen flag is set as soon as any class reports hobbyCheck 1, and the loop then
            // stops because the flag can only become true. Only class-level checks are read here.
            // If no class is checked, the stored flag is left unchanged.
            for(UserInterestClassModel userInterestClassModel: data){
                if(userInterestClassModel.getHobbyCheck() == 1){
                    SP.setInterestChoosed(this,true);
                    break;
                }
            }
        }else{
            // A null list means the save succeeded. Sending message what 1 skips the cancel
            // analytics in quitHandler, and finish runs about 500 ms later.
            SP.setInterestChoosed(this,true);
            toast("保存兴趣成功,返回上级页面");
            quitHandler.sendEmptyMessageDelayed(1,500);
        }

    }

    @Override
    public void loadDataFailed(String errMsg) {
        if(statefulLayout != null){
            // The retry shows loading again and repeats the same "train" load, so the next result
            // comes back through the same two callbacks.
            statefulLayout.showError(errMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statefulLayout.showLoading();
                    presenter.getMyIntereset("train");
                }
            });
        }
    }

    @OnClick(R.id.activity_my_interest_submit_button)
    public void onViewClicked() {
        // This adds a second guard on top of the binding's own debouncing listener.
        if(!NoDoubleClickUtils.isDoubleClick()){
            // Example: if the children with ids 3 and 7 are checked, the builder becomes "3,7,",
            // and after the trailing comma is removed the presenter gets "3,7".
            StringBuilder checkedInterest = new StringBuilder();
            for(UserInterestClassModel userInterestClassModel: dataList){
                // A class sent without a children list has nothing to check.
                if (userInterestClassModel.getChildren() == null) {
                    continue;
                }
                for(UserInterestClassModel.UserInterestModel userInterestModel: userInterestClassModel.getChildren()){
                    if(userInterestModel.getHobbyCheck() == 1){
                        checkedInterest.append(userInterestModel.getId()).append(",");
                    }
                }
            }
            // When nothing is checked, no request or analytics event is sent and the page stays
            // open. Only the log line runs.
            if(checkedInterest.length() > 0){
                showLoading(false);
                // The builder is non-empty here, so it ends with a comma that can be removed
                // safely.
                checkedInterest.deleteCharAt(checkedInterest.length()-1);
                presenter.saveInterest(checkedInterest.toString());
                MobclickAgent.onEvent(MyInterestActivity.this, "click_choose_interest", "选择兴趣");
                StatService.onEvent(MyInterestActivity.this, "click_choose_interest", "选择兴趣");
            }

            ShowLog.i("MyInterestActivity","checkedId = " + checkedInterest);
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        // EventBus delivers this on the main thread. The event goes to the base class and then to
        // parseBaseEventModel with this activity as context.
        super.onEventMainThread(baseEventModel);
        parseBaseEventModel(this,baseEventModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics sessions of both services are resumed here and paused in onPause, so page
        // time is counted only while the page is in the foreground.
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
