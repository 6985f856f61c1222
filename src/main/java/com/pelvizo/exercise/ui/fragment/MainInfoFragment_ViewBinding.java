/*
 * Connects MainInfoFragment's header, tab strip, add-tab button, pager and stateful layout fields
 * to the views of its layout, and routes add-tab clicks to onViewClicked. unbind clears these
 * again and may run only once.
 */
package com.pelvizo.exercise.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class MainInfoFragment_ViewBinding<T extends MainInfoFragment> implements Unbinder {
  protected T target;

  private View addTabView;

  /**
   * Each required lookup throws if the id is absent from source or the view has another type.
   */
  @UiThread
  public MainInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_info_header_layout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_info_tablayout, "field 'tablayout'", TabLayout.class);
    View view = Utils.findRequiredView(source, R.id.fragment_main_info_add_tab, "field 'addTab' and method 'onViewClicked'");
    target.addTab = Utils.castView(view, R.id.fragment_main_info_add_tab, "field 'addTab'", RelativeLayout.class);
    // Kept so unbind can remove the click listener after the fragment's addTab field is set to
    // null.
    addTabView = view;
    // The debouncing listener drops clicks that repeat before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.fragment_main_info_viewpager, "field 'viewpager'", ViewPager.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_info_statefulLayout, "field 'statefulLayout'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultHeaderLayout = null;
    target.tablayout = null;
    target.addTab = null;
    target.viewpager = null;
    target.statefulLayout = null;

    addTabView.setOnClickListener(null);
    addTabView = null;

    this.target = null;
  }
}
