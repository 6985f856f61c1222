/*
 * Looks up the mistake list screen's recycler view, header, stateful layout and refresh layout
 * under the given root view and stores them in the activity's fields, and unbind clears those same
 * fields. The binding is used once: construction comes first, and unbind clears the held target,
 * so a second unbind throws.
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

public class MistakeListActivity_ViewBinding<T extends MistakeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MistakeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source and the view to be of the named class. The
    // quoted text names the field in the failure message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_mistake_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_mistake_list_defaultHeaderLayout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_mistake_list_stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_mistake_list_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.defaultHeaderLayout = null;
    target.statefulLayout = null;
    target.smartRefreshLayout = null;

    this.target = null;
  }
}
