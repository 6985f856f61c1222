/*
 * Full-screen intro screen that pages through three GuideFragment pages and turns the back key
 * into a two-press exit. onCreate sets up the window and layout, binds views, then builds the
 * pager in initEvent. Back presses go through dispatchKeyEvent into exitFirst, which compares each
 * press with the time stored by the previous one in exitTime.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.adapter.CommonViewPagerAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
  @BindView(R.id.activity_guide_viewpager)
  ViewPager viewpager;
  private long exitTime = 0;
  private List<Fragment> fragmentList;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    needAddBar = false;
    // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, hence the version check.
    if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    setContentView(R.layout.activity_guide);
    //设置不能启用左划结束Activity
    setSwipeBackEnable(false);
    ButterKnife.bind(this);
    initEvent();
  }

  @Override
  public void initEvent() {
    fragmentList = new ArrayList<>();

    //新建3个Fragment传递给ViewPager
    for (int i = 0; i < 3; i++) {
      fragmentList.add(GuideFragment.newInstance(i));
    }

    CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
    viewpager.setAdapter(adapter);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean handled;
    // Every back key event is consumed. Only the first ACTION_DOWN of a press (repeat count 0)
    // counts, so holding or releasing the key does not advance the exit.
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

  private void exitFirst() {
    // A press more than 2000 ms after the last recorded one only toasts and restarts the window.
    // For example, presses at t and t+1500 ms finish the activity, while presses at t and t+2500
    // ms just toast twice.
    if ((System.currentTimeMillis() - exitTime) > 2000) {
      toast("再按一次退出系统");
      exitTime = System.currentTimeMillis();
    } else {
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Both analytics agents are told about resume and pause so that time spent on this screen is
    // recorded.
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
