/*
 * Connects MainSearchFragment's three bound view fields to views found under a root view, and
 * clears them later. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if a view is missing or of the wrong type. unbind sets those fields and the stored target
 * to null, so a second unbind throws IllegalStateException.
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

public class MainSearchFragment_ViewBinding<T extends MainSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_search_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_search_statefulLayout, "field 'statefulLayout'", StatefulLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_main_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.statefulLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
