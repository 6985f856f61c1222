/*
 * Connects the four views of a CategoryDetailsActivity to its fields by id from a root view, and
 * clears them in unbind. A failed lookup names the missing field in its message. The target is
 * kept only until unbind, which nulls the fields and then itself.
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

public class CategoryDetailsActivity_ViewBinding<T extends CategoryDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_category_details_default_header_layout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_category_details_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_category_details_stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
    // The refresh layout is required like the others, even though the activity turns off both
    // refresh and load-more.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_category_details_smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultHeaderLayout = null;
    target.recyclerView = null;
    target.statefulLayout = null;
    target.smartRefreshLayout = null;

    this.target = null;
  }
}
