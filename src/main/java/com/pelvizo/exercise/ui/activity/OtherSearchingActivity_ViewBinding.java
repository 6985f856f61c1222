/*
 * Connects OtherSearchingActivity's four @BindView fields to views found by id under the given
 * root view, and clears them later. Each lookup is required and type-checked, so a missing view or
 * one of another class fails with an exception naming the field. unbind nulls the fields and the
 * stored target; a second call throws IllegalStateException because target is already null.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class OtherSearchingActivity_ViewBinding<T extends OtherSearchingActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public OtherSearchingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.activity_otherSearching_headerLayout, "field 'headerLayout'", DefaultHeaderLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.activity_otherSearching_expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_otherSearching_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_otherSearching_statefulLayout, "field 'statefulLayout'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.expandableListView = null;
    target.refreshLayout = null;
    target.statefulLayout = null;

    this.target = null;
  }
}
