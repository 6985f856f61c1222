/*
 * Shows an online exam screen: a header with a back button over two fixed tabs that drive a
 * ViewPager. Titles and fragments are kept in two lists matched by index. The shared adapter turns
 * them into pages, and setupWithViewPager builds the tabs from that pager. All of this is set up
 * once from onCreate, after the views are bound.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.ui.adapter.CommonViewPagerAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.fragment.MainFragment2nd;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineExamActivity extends BaseActivity {

    @BindView(R.id.activity_online_exam_default_header_layout)
    DefaultHeaderLayout defaultHeaderLayout;
    @BindView(R.id.activity_online_exam_tablayout)
    TabLayout tablayout;
    @BindView(R.id.activity_online_exam_viewpager)
    ViewPager viewpager;
    /**
     * The title at each index labels the fragment at the same index in mFragmentList, so the two
     * lists must grow together in the same order.
     */
    private List<String> mTitleList = new ArrayList<>(); // 页卡标题集合
    private List<Fragment> mFragmentList = new ArrayList<>(); // 页卡视图集合
    private CommonViewPagerAdapter commonViewPagerAdapter;

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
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

        mTitleList.add("全部考试");
        mTitleList.add("我的考试");

        // Each page is a MainFragment2nd given a number and the same title as its tab.
        mFragmentList.add(new MainFragment2nd(7, "全部考试"));
        mFragmentList.add(new MainFragment2nd(8, "我的考试"));

        // In fixed mode every tab is shown at once with no horizontal scrolling, and center
        // gravity groups them in the middle.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // 设置数据适配器
        commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);
        viewpager.setAdapter(commonViewPagerAdapter);
        // This must follow setAdapter, since the tabs are built from the adapter the pager already
        // holds, and tab and page selection then follow each other.
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread before the base class handles it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        parseBaseEventModel(this, baseEventModel);
    }

    // 启用友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics SDKs are told here of each resume, matched by the pause calls in onPause.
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
