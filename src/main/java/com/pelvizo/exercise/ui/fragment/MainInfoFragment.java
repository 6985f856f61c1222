/*
 * Shows news tabs: a scrollable tab strip over a pager, with one NewsFragment per tab, filled from
 * the tab list that the presenter loads. The header's right button opens news search, and the
 * add-tab button opens AddTabsActivity. An OK result from that screen reloads the tabs. The title
 * and fragment lists are shared with the pager adapter and stay aligned by index. Page visits are
 * reported to two analytics services through onResume and onPause.
 */
package com.pelvizo.exercise.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.NewsTabModel;
import com.pelvizo.exercise.presenter.MainInfoFragmentPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.activity.AddTabsActivity;
import com.pelvizo.exercise.ui.activity.NewsSearchActivity;
import com.pelvizo.exercise.ui.adapter.CommonViewPagerAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class MainInfoFragment extends BaseFragment implements ICommonCallback<List<NewsTabModel>> {
  private final String TAG = this.getClass().getSimpleName();//获取类名

  @BindView(R.id.fragment_main_info_header_layout)
  DefaultHeaderLayout defaultHeaderLayout;
  @BindView(R.id.fragment_main_info_tablayout)
  TabLayout tablayout;
  @BindView(R.id.fragment_main_info_add_tab)
  RelativeLayout addTab;
  @BindView(R.id.fragment_main_info_viewpager)
  ViewPager viewpager;
  @BindView(R.id.fragment_main_info_statefulLayout)
  StatefulLayout statefulLayout;

  private MainInfoFragmentPresenter presenter;
  /**
   * Holds the tab titles; this list is handed to the pager adapter and rewritten in place on each
   * load.
   */
  private List<String> mTitleList = new ArrayList<>();
  /**
   * Passed to the adapter when it is created. Later loads hand over a new list through
   * setFragments rather than filling this one.
   */
  private List<Fragment> mFragmentList = new ArrayList<>();
  private CommonViewPagerAdapter commonViewPagerAdapter;

  @Override
  public int getContentViewId() {
    return R.layout.fragment_main_info;
  }

  @Override
  protected void initEvent(Bundle savedInstanceState) {
    registerEventBus();
    statefulLayout.showLoading();
    defaultHeaderLayout.setRightLayoutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(getActivity(), NewsSearchActivity.class));
        MobclickAgent.onEvent(getContext(), "click_info_search", "资讯搜索");
        StatService.onEvent(getContext(), "click_info_search", "资讯搜索");
      }
    });
    presenter = new MainInfoFragmentPresenter(getContext(), this);
    // Scrollable mode lets a long row of tabs overflow the strip instead of squeezing to fit.
    tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    tablayout.setTabGravity(TabLayout.GRAVITY_FILL);

    commonViewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), mTitleList, mFragmentList);
    viewpager.setAdapter(commonViewPagerAdapter);
    // The tabs are built from the pager adapter's titles, so they follow each reload of the pager.
    tablayout.setupWithViewPager(viewpager);

    presenter.getAllTabs();
  }

  @Override
  protected void lazyLoad() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @OnClick(R.id.fragment_main_info_add_tab)
  public void onViewClicked() {
    // On return, request code 1000 is not checked; onActivityResult reloads the tabs for any OK
    // result.
    startActivityForResult(new Intent(getActivity(), AddTabsActivity.class), 1000);
  }

  @Override
  public void loadDataSucceed(List<NewsTabModel> data) {
    mTitleList.clear();
    // Title i and fragment i are added in the same pass. For example, tabs A and B give the titles
    // [A, B] and two fragments whose arguments carry the ids of A and B.
    List<Fragment> fragmentList = new ArrayList<>();
    for (NewsTabModel newsTabModel : data) {
      mTitleList.add(newsTabModel.getName());
      NewsFragment newsFragment = new NewsFragment();
      Bundle bundle = new Bundle();
      // Each NewsFragment learns which tab it shows from this id argument.
      bundle.putInt(NewsFragment.TAB_KEY_ID, newsTabModel.getId());
      newsFragment.setArguments(bundle);
      fragmentList.add(newsFragment);
    }
    commonViewPagerAdapter.setFragments(fragmentList);
    statefulLayout.showContent();
  }

  @Override
  public void loadDataFailed(String message) {
    // Retry shows the loading view again and repeats the tab request.
    statefulLayout.showError(message, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        statefulLayout.showLoading();
        presenter.getAllTabs();
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      presenter.getAllTabs();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        StatService.onPageEnd(getContext(),this.getClass().getName());
  }

  @Override
  public void onResume() {
    super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        StatService.onPageStart(getContext(),this.getClass().getName());
  }
}
