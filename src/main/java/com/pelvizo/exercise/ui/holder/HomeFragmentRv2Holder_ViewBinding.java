/*
 * Attaches a HomeFragmentRv2Holder's title and main layout fields to the item's views by id. On
 * unbind it sets them and the stored target to null.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class HomeFragmentRv2Holder_ViewBinding<T extends HomeFragmentRv2Holder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragmentRv2Holder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the field name in the
    // message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_fragment_home_rv2_title, "field 'titleTv'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.item_fragment_home_rv2_mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.mainLayout = null;

    this.target = null;
  }
}
