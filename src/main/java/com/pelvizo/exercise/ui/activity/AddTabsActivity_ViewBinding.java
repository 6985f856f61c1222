/*
 * Connects the three views of an AddTabsActivity to its fields by id from the given root view, and
 * clears them again in unbind. The binding holds its target until unbind, and unbind works once
 * only.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class AddTabsActivity_ViewBinding<T extends AddTabsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddTabsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the given class; the quoted field
    // name appears in the failure message.
    target.defaulHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_add_tabs_defaul_header_layout, "field 'defaulHeaderLayout'", DefaultHeaderLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.activity_add_tabs_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_add_tabs_stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaulHeaderLayout = null;
    target.recyclerview = null;
    target.statefulLayout = null;

    this.target = null;
  }
}
