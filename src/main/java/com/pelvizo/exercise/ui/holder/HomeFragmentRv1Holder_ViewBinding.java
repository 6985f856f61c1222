/*
 * Wires a HomeFragmentRv1Holder's title text, tag icon and main layout to the views found by id in
 * the item view. unbind sets those three fields and its own target reference to null.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class HomeFragmentRv1Holder_ViewBinding<T extends HomeFragmentRv1Holder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragmentRv1Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name in the message if the id is absent from source or the
    // view is of a different type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_fragment_home_rv1_title, "field 'titleTv'", TextView.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.item_fragment_home_rv1_tagIv, "field 'tagIv'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.item_fragment_home_rv1_mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.tagIv = null;
    target.mainLayout = null;

    this.target = null;
  }
}
