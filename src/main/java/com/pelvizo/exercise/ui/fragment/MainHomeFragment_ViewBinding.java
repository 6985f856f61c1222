/*
 * Connects MainHomeFragment's view fields to the views of its layout and routes clicks on the
 * notice line to onViewClicked; unbind reverses this. The constructor runs on the UI thread
 * against an already inflated view, and unbind may run only once.
 */
package com.pelvizo.exercise.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.youth.banner.Banner;

public class MainHomeFragment_ViewBinding<T extends MainHomeFragment> implements Unbinder {
  protected T target;

  private View bottomLayoutView;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so a layout
   * change shows up at bind time.
   */
  @UiThread
  public MainHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_1st_stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_main_1st_banner, "field 'banner'", Banner.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_main_1st_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_1st_smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.fragment_main_1st_title_tv, "field 'titleText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.fragment_main_1st_bottomLayout_tv, "field 'bottomLayoutTV' and method 'onViewClicked'");
    target.bottomLayoutTV = Utils.castView(view, R.id.fragment_main_1st_bottomLayout_tv, "field 'bottomLayoutTV'", TextView.class);
    // The notice view is held here so unbind can detach its click listener after the fragment's
    // field is cleared.
    bottomLayoutView = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statefulLayout = null;
    target.banner = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.titleText = null;
    target.bottomLayoutTV = null;

    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;

    this.target = null;
  }
}
