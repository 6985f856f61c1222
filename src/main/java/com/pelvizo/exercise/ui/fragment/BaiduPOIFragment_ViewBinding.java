/*
 * Fills the fragment's three view fields from the inflated layout by id and clears them again on
 * unbind. The constructor binds, and unbind may run only once after that. A second call finds
 * target null and throws IllegalStateException. findRequiredViewAsType throws if a view with that
 * id is missing or has another type.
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

public class BaiduPOIFragment_ViewBinding<T extends BaiduPOIFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaiduPOIFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_baiduPOI_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_baiduPOI_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.fragment_baiduPOI_statefulLayout, "field 'statefulLayout'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is null-checked so that a repeated unbind fails loudly instead of clearing a
    // missing target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.statefulLayout = null;

    // Clearing the target marks this binding as spent for any later unbind call.
    this.target = null;
  }
}
