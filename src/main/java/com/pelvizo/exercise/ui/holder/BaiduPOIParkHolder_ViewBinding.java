/*
 * Binding for the parking-lot row holder. The constructor fills its four view fields from the row
 * view, and unbind sets them back to null and clears target so it cannot run twice.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class BaiduPOIParkHolder_ViewBinding<T extends BaiduPOIParkHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BaiduPOIParkHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout lacks the id or the view is not
    // of the requested class.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_baidupoi_park_nameTv, "field 'nameTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.item_baidupoi_park_distanceTv, "field 'distanceTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.item_baidupoi_park_addressTv, "field 'addressTv'", TextView.class);
    target.gotoLayout = Utils.findRequiredViewAsType(source, R.id.item_baidupoi_park_gotoLayout, "field 'gotoLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.distanceTv = null;
    target.addressTv = null;
    target.gotoLayout = null;

    this.target = null;
  }
}
