/*
 * Assigns a MainCategoryViewHolder's like icon, main image, main text and main layout fields from
 * views looked up by id in the item view. unbind sets all four and the stored target to null.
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

public class MainCategoryViewHolder_ViewBinding<T extends MainCategoryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainCategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if any of these ids is missing from source
    // or points to a view of another type, so all four must exist in the item layout.
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.item_main_category_like_iv, "field 'likeImage'", ImageView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.item_main_category_iv, "field 'mainImage'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.item_main_category_tv, "field 'mainText'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.item_main_category_layout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.likeImage = null;
    target.mainImage = null;
    target.mainText = null;
    target.mainLayout = null;

    // Clearing target is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
