/*
 * Connects a MainSearchFragmentRvHolder's icon and title fields to the item's views by id. unbind
 * clears both fields and the stored target.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class MainSearchFragmentRvHolder_ViewBinding<T extends MainSearchFragmentRvHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainSearchFragmentRvHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent from source or the view is not the expected
    // type.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.item_fragment_search_icon, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_fragment_search_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.titleTv = null;

    this.target = null;
  }
}
