/*
 * Hosts four bottom tabs, each backed by one Fragment slot indexed by the TAB_ constants.
 * initEvent wires the tab TextViews to onClick, recovers any fragments the FragmentManager
 * restored under FRAGMENT_TAGS, then selects the home tab. selectTab hides the other fragments,
 * adds or shows the chosen one and recolours the tab texts. Tab clicks also report an event to
 * both analytics SDKs, which onResume and onPause keep informed. The back key never takes the
 * default path: dispatchKeyEvent routes it to exitFirst, which finishes only on a second press
 * within 2000 ms.
 */
package com.pelvizo.exercise;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.fragment.MainHomeFragment;
import com.pelvizo.exercise.ui.fragment.MainInfoFragment;
import com.pelvizo.exercise.ui.fragment.MainPersonalFragment;
import com.pelvizo.exercise.ui.fragment.MainSearchFragment;
import com.pelvizo.exercise.util.UMEventID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：底部四个Tab（首页、资讯、发现、我的）。每个Fragment在第一次选中时添加，之后只做显示/隐藏，保留状态。
 * 不能左滑返回，按两次返回键退出。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These indices address fragments, tabTexts and FRAGMENT_TAGS alike, so the three arrays must
     * keep the same order.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_INFO = 1;
    private static final int TAB_FIND = 2;
    private static final int TAB_PERSONAL = 3;
    /**
     * Fragment的tag，页面重建时用来找回系统恢复的Fragment
     */
    private static final String[] FRAGMENT_TAGS = {"main_home", "main_info", "main_find", "main_personal"};

    /**
     * Filled in initEvent in TAB_ order; selectTab recolours by index, so this must be set before
     * the first selectTab call.
     */
    private TextView[] tabTexts;
    /**
     * A null slot means that tab's fragment has not been added yet; selectTab creates it on first
     * selection.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 matches no tab, so the first selectTab(TAB_HOME) call is never skipped by the early
     * return.
     */
    private int currentTab = -1;
    /**
     * Time of the last first back press; starting at 0 means the first press is always more than
     * 2000 ms after it.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //设置不能启用左划结束Activity
        setSwipeBackEnable(false);
        initEvent();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tabTexts = new TextView[]{
                findViewById(R.id.activity_main_tab_home),
                findViewById(R.id.activity_main_tab_info),
                findViewById(R.id.activity_main_tab_find),
                findViewById(R.id.activity_main_tab_personal)};
        for (TextView tabText : tabTexts) {
            tabText.setOnClickListener(this);
        }

        // Looking fragments up by tag after recreation reuses the ones the system restored instead
        // of adding duplicates on top of them; tabs never opened stay null.
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag(FRAGMENT_TAGS[i]);
        }
        // Even after recreation the home tab is selected: restored fragments of the other tabs are
        // hidden, and home is shown or created.
        selectTab(TAB_HOME);
    }

    @Override
    public void onClick(View v) {
        // Each branch switches the tab before logging; clicking the current tab still logs its
        // event, because only selectTab returns early.
        switch (v.getId()) {
            case R.id.activity_main_tab_home:
                selectTab(TAB_HOME);
                MobclickAgent.onEvent(this, UMEventID.CLICK_BOTTOM_HOME, "首页");
                StatService.onEvent(this, UMEventID.CLICK_BOTTOM_HOME, "首页");
                break;
            case R.id.activity_main_tab_info:
                selectTab(TAB_INFO);
                MobclickAgent.onEvent(this, UMEventID.CLICK_BOTTOM_INFO, "资讯");
                StatService.onEvent(this, UMEventID.CLICK_BOTTOM_INFO, "资讯");
                break;
            case R.id.activity_main_tab_find:
                selectTab(TAB_FIND);
                MobclickAgent.onEvent(this, UMEventID.CLICK_BOTTOM_FIND, "发现");
                StatService.onEvent(this, UMEventID.CLICK_BOTTOM_FIND, "发现");
                break;
            case R.id.activity_main_tab_personal:
                selectTab(TAB_PERSONAL);
                MobclickAgent.onEvent(this, UMEventID.CLICK_BOTTOM_PERSONAL, "我的");
                StatService.onEvent(this, UMEventID.CLICK_BOTTOM_PERSONAL, "我的");
                break;
            default:
                break;
        }
    }

    /**
     * 显示选中的Fragment（第一次选中时添加），隐藏其它的，并设置Tab文字颜色
     */
    private void selectTab(int index) {
        // Reselecting the current tab does nothing, so no empty transaction is committed and the
        // colours stay as they are.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every other non-null fragment leaves only the chosen one visible; null slots were
        // never added, so there is nothing to hide.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // The first selection adds the fragment under its tag so it can be found again after
        // recreation; later selections only show it, keeping its state.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.activity_main_container, fragments[index], FRAGMENT_TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();

        for (int i = 0; i < tabTexts.length; i++) {
            // Example: selecting index 2 colours tabTexts[2] pelvizo_blue and the other three
            // c666666.
            tabTexts[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.pelvizo_blue : R.color.c666666));
        }
        currentTab = index;
    }

    /**
     * Any index other than TAB_INFO, TAB_FIND or TAB_PERSONAL, including TAB_HOME, yields a
     * MainHomeFragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_INFO:
                return new MainInfoFragment();
            case TAB_FIND:
                return new MainSearchFragment();
            case TAB_PERSONAL:
                return new MainPersonalFragment();
            default:
                return new MainHomeFragment();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // 与GuideActivity相同：返回键总被消费，只有第一次ACTION_DOWN计入退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitFirst();
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    /**
     * 2000毫秒内按两次返回键退出
     */
    private void exitFirst() {
        // Example: with exitTime 0, a press at t=10000 shows the toast and sets exitTime to 10000;
        // a press at 11500 is within 2000 ms and finishes; a press at 12500 would instead toast
        // again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            toast("再按一次退出系统");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        // The base class handles the event first, then this Activity passes itself as the context
        // for parsing.
        super.onEventMainThread(baseEventModel);
        //处理EventBus传来的事件
        parseBaseEventModel(this, baseEventModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is reported to both analytics SDKs, paired with the matching pause reports
        // in onPause.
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
