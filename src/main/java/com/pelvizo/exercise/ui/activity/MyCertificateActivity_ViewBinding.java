/*
 * Binds MyCertificateActivity's four view fields to the views with the matching ids in the
 * inflated layout, and clears them again on unbind. The constructor looks up each id in source and
 * casts the view to the field's type. The quoted field name goes into the error raised when a view
 * is missing or has the wrong type. unbind may run only once, because a second call finds target
 * null and throws.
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

public class MyCertificateActivity_ViewBinding<T extends MyCertificateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCertificateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once, so a layout that lacks one of these ids cannot leave the activity
    // half bound.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.activity_myCertificate_headerLayout, "field 'headerLayout'", DefaultHeaderLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_myCertificate_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_myCertificate_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_myCertificate_statefulLayout, "field 'statefulLayout'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.statefulLayout = null;

    this.target = null;
  }
}
