/*
 * Fills a HotNewsHolder's order number text, order layout and title text fields with the matching
 * views found by id in the given item view. unbind sets all three to null and drops the target, so
 * the holder no longer refers to those views.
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

public class HotNewsHolder_ViewBinding<T extends HotNewsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotNewsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from source or the view has
    // another type, so the item layout must contain all three ids.
    target.orderText = Utils.findRequiredViewAsType(source, R.id.item_hot_news_order_text, "field 'orderText'", TextView.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.item_hot_news_order_layout, "field 'orderLayout'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.item_hot_news_title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderText = null;
    target.orderLayout = null;
    target.titleText = null;

    this.target = null;
  }
}
