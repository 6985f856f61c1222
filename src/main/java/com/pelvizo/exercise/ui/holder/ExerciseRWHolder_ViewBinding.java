/*
 * Connects an ExerciseRWHolder's Iv and Tv fields to the item layout's image and text views, and
 * clears them again on unbind.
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

public class ExerciseRWHolder_ViewBinding<T extends ExerciseRWHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExerciseRWHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type.
    target.Iv = Utils.findRequiredViewAsType(source, R.id.item_exercise_rw_iv, "field 'Iv'", ImageView.class);
    target.Tv = Utils.findRequiredViewAsType(source, R.id.item_exercise_rw_tv, "field 'Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Iv = null;
    target.Tv = null;

    this.target = null;
  }
}
