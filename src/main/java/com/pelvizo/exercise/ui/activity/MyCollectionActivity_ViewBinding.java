/*
 * Binds MyCollectionActivity's four view fields to the views with the matching ids in the inflated
 * layout, and clears them on unbind. The constructor looks up each id in source and casts the view
 * to the field's type. The quoted field name goes into the error raised when a view is missing or
 * has the wrong type. unbind may run only once, because clearing target makes a second call throw.
 */
package com.pelvizo.exercise.ui.activity;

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

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at once, so the activity cannot be left with only some of its
    // views bound.
    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_collection_default_header_layout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.activity_my_collection_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_collection_stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_collection_smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultHeaderLayout = null;
    target.recyclerview = null;
    target.statefulLayout = null;
    target.smartRefreshLayout = null;

    this.target = null;
  }
}
