/*
 * Builds the home screen: a title, an image banner, a pull-to-refresh list of categories and a
 * scrolling notice line. A presenter fills each of these by calling back into this fragment.
 * initEvent wires the views and creates the empty lists that those callbacks later fill, then
 * starts the presenter's loads. Banner, category, notice and update results arrive through the
 * IMainFragment1st callbacks. A banner click opens either a screen named by a JSON parameter or a
 * web page, and a category click opens a details screen. Page visits and clicks are reported to
 * two analytics services, with visits paired through onResume and onPause.
 */
package com.pelvizo.exercise.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BannerModel;
import com.pelvizo.exercise.data.model.FunctionParamesModel;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.data.model.HomeFragmentNoticeModel;
import com.pelvizo.exercise.data.model.UpdateModel;
import com.pelvizo.exercise.presenter.MainFragment1stPresenter;
import com.pelvizo.exercise.presenter.callback.IMainFragment1st;
import com.pelvizo.exercise.ui.activity.CategoryDetailsActivity;
import com.pelvizo.exercise.ui.adapter.HomeFragmentCategoryAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.util.GetDeviceInfo;
import com.pelvizo.exercise.util.ShowLog;
import com.pelvizo.exercise.util.UIManager;
import com.pelvizo.exercise.util.glideConfiguration.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainHomeFragment extends BaseFragment implements
    OnRecyclerViewItemClickListener, IMainFragment1st, OnRefreshListener {

  @BindView(R.id.fragment_main_1st_title_tv)
  TextView titleText;
  @BindView(R.id.fragment_main_1st_smart_refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.fragment_main_1st_stateful_layout)
  StatefulLayout statefulLayout;
  @BindView(R.id.fragment_main_1st_banner)
  Banner banner;
  @BindView(R.id.fragment_main_1st_recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.fragment_main_1st_bottomLayout_tv)
  TextView bottomLayoutTV;

  /**
   * Holds the banner records in the same order as the banner's images, so a click position indexes
   * straight into this list.
   */
  private List<BannerModel> bannerModelList;
  private HomeFragmentCategoryAdapter adapter;
  /**
   * Holds the categories shown by the list. The adapter is given this same list, so the callbacks
   * change it in place and then notify the adapter.
   */
  private List<HomeFragmentKindsModel> dataList;

  /**
   * Created in initEvent and disposed in onDestroy; onDestroy and onRefresh check it for null
   * before use.
   */
  private MainFragment1stPresenter presenter;

  @Override
  public int getContentViewId() {
    return R.layout.fragment_main_home;
  }

  @Override
  protected void initEvent(Bundle savedInstanceState) {
    titleText.setText("浙江建筑培训");
    statefulLayout.showLoading();

    banner.setFocusableInTouchMode(true);
    banner.requestFocus();

    refreshLayout.setEnableAutoLoadmore(false);//是否启用列表惯性滑动到底部时自动加载更多
    refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
    refreshLayout.setOnRefreshListener(this);

    List<String> images = new ArrayList<>();
    // The banner starts with no images and rotates every 3000 ms; loadBannerSuccess supplies the
    // images later through update.
    banner.setDelayTime(3000).setImages(images).setImageLoader(new GlideImageLoader()).start();
    bannerModelList = new ArrayList<>();
    bannerClick();

    dataList = new ArrayList<>();
    adapter = new HomeFragmentCategoryAdapter(dataList, this);
    recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    recyclerview.setAdapter(adapter);

    // The lists and adapter above must exist before these loads start, because their success
    // callbacks write into them.
    presenter = new MainFragment1stPresenter(getContext(), this);
    presenter.loadBanner();
    presenter.loadKinds();
    presenter.loadNotice();
    presenter.SaveJpushId();
    presenter.checkUpdate();

    ShowLog.i("device","------ "+ GetDeviceInfo.getDeviceInfo(getContext()));
  }

  @Override
  protected void lazyLoad() {
  }

  @Override
  public void loadDataFailed(String errorMsg) {
    toast(errorMsg, true);
    // Any failure reported here shows the error view, and its retry button reloads only the
    // categories.
    statefulLayout.showError(errorMsg, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        statefulLayout.showLoading();
        presenter.loadKinds();
      }
    });
    // Ends the pull-to-refresh animation, as loadKindsSuccess also does; the banner callback does
    // not.
    hideLoadingRefresh(refreshLayout);
  }

  @Override
  public void loadBannerSuccess(List<BannerModel> data) {
    // Records and image URLs are rebuilt from the same list in one pass, which keeps them aligned
    // by index. For example, three records give images 0 to 2, and a click on image 1 reads record
    // 1.
    bannerModelList.clear();
    bannerModelList.addAll(data);
    List<String> images = new ArrayList<>();
    for (BannerModel bannerModel : data) {
      images.add(bannerModel.getImgUrl());
    }
    banner.update(images);
  }

  @Override
  public void loadKindsSuccess(List<HomeFragmentKindsModel> list) {
    // An empty result only switches to the empty view, and dataList keeps its earlier items.
    if (list.size() == 0) {
      statefulLayout.showEmpty();
    } else {
      statefulLayout.showContent();
      dataList.clear();
      dataList.addAll(list);
      adapter.notifyDataSetChanged();
    }

    hideLoadingRefresh(refreshLayout);
  }

  @Override
  public void loadNoticeSuccess(List<HomeFragmentNoticeModel> list) {
    if (list.size() != 0) {
      // Only the first notice is used: its title is written three times with wide gaps between
      // copies, so a scrolling line shows repeating text. Any later notices are ignored.
      bottomLayoutTV.setText(list.get(0).getTitle() + "                    " + list.get(0).getTitle()
          + "                    " + list.get(0).getTitle());
      // Selecting the view is what lets a marquee TextView start scrolling.
      bottomLayoutTV.setSelected(true);
    }
  }

  @Override
  public void checkUpdateSuccess(UpdateModel data) {
    // The update dialog appears only when the server gives an app URL. The forced flag is passed
    // through as is, and a missing message falls back to a fixed text.
    if (legalString(data.getAppurl())) {
      UpdataFragment updataFragment = new UpdataFragment();
      updataFragment.setNeedForcedUrl(data.getIsForced(), data.getAppurl(), legalString(data.getUpdateMessage()) ? data.getUpdateMessage() : "暂无详细更新信息");
      updataFragment.show(getChildFragmentManager(), "");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers a fragment destroyed before initEvent created the presenter.
    if (presenter != null) {
      presenter.dispose();
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    // A pull refresh reloads only the banner and the categories; the notice, the update check and
    // the SaveJpushId call run once, from initEvent.
    if (presenter != null) {
      presenter.loadBanner();
      presenter.loadKinds();
    }
  }

  @Override
  public void onItemClick(View itemView, int position) {
    Intent intent = new Intent(getActivity(), CategoryDetailsActivity.class);
    // The details screen receives the category id and name under these extra keys, and the
    // analytics event below is labelled with the same name.
    intent.putExtra("extra_category_id", dataList.get(position).getId());
    intent.putExtra("extra_category_name", dataList.get(position).getTypeName());
    startActivity(intent);
    MobclickAgent.onEvent(getContext(), "click_category", dataList.get(position).getTypeName());
    StatService.onEvent(getContext(), "click_category", dataList.get(position).getTypeName());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Page end here pairs with page start in onResume, and both services key the page by the class
    // name.
    MobclickAgent.onPageEnd(this.getClass().getName());
    StatService.onPageEnd(getContext(),this.getClass().getName());
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(this.getClass().getName());
    StatService.onPageStart(getContext(),this.getClass().getName());
  }

  public void bannerClick() {
    banner.setOnBannerListener(new OnBannerListener() {

      @Override
      public void OnBannerClick(int position) {
        // A non-empty JSON parameter takes precedence over the URL. When neither is set, a click
        // only records the analytics event.
        if (legalString(bannerModelList.get(position).getAndroidTurnParameter())) {
          try {
            Intent i = new Intent();
            // These flags clear any screens above an existing copy of the target and allow
            // starting it as a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            Gson gson = new Gson();
            // The parameter is JSON that gives the target class name, optional key/value extras
            // and a background transparency value.
            FunctionParamesModel model = gson.fromJson(bannerModelList.get(position).getAndroidTurnParameter(), FunctionParamesModel.class);
            // The target class is loaded by name. An unparsable parameter, an unknown name or a
            // class that is no declared activity ends in the toast below.
            i.setClass(getContext(), Class.forName(model.getClassName()));
            // A parameter without a params list opens the screen with no extras.
            if (model.getParamsList() != null) {
              for (FunctionParamesModel.ParamsListBean bean : model.getParamsList()) {
                i.putExtra(bean.getK(), bean.getV());
              }
            }
            // bgTransparency is added on every launch, whatever the params list holds.
            i.putExtra("bgTransparency",model.getBgTransparency());
            startActivity(i);

          } catch (ClassNotFoundException | JsonSyntaxException | ActivityNotFoundException e) {
            toast("暂无对应功能，请稍后重试");
            e.printStackTrace();
          }
        } else if (legalString(bannerModelList.get(position).getUrl())){
          UIManager.jump2CommonWebActivity(getContext(),notNull(bannerModelList.get(position).getTitle()),notNull(bannerModelList.get(position).getUrl()));
        }
        //友盟统计事件
        MobclickAgent.onEvent(getContext(), "click_banner", bannerModelList.get(position).getTitle());
        StatService.onEvent(getContext(), "click_banner", bannerModelList.get(position).getTitle());
      }
    });
  }

  @OnClick(R.id.fragment_main_1st_bottomLayout_tv)
  public void onViewClicked() {
    // The notice click is recorded with the view's full text, which holds the title three times.
    MobclickAgent.onEvent(getContext(), "click_notice", bottomLayoutTV.getText().toString());
    StatService.onEvent(getContext(), "click_notice", bottomLayoutTV.getText().toString());
  }
}
