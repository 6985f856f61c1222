/*
 * Binds MainFragment2nd's header, list, state layout and refresh layout fields to the views in
 * source by id, with no click handlers. Each lookup throws if the id is missing or the view has
 * another type. unbind nulls those fields and the target reference.
 */
package com.pelvizo.exercise.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class MainFragment2nd_ViewBinding<T extends MainFragment2nd> implements Unbinder {
  protected T target;

  @UiThread
  public MainFragment2nd_ViewBinding(T target, View source) {
    this.target = target;

    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_2nd_default_header_layout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_main_2nd_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_2nd_stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_2nd_smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.defaultHeaderLayout = null;
    target.recyclerView = null;
    target.statefulLayout = null;
    target.smartRefreshLayout = null;

    this.target = null;
  }
}
