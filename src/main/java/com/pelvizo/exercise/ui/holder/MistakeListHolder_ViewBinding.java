/*
 * Wires a MistakeListHolder to its row views. The constructor looks up the question text, number
 * text and main layout in the source view by id and assigns them straight into the holder's
 * fields. unbind clears those fields and drops the holder reference, so binding and unbinding each
 * happen once, in that order.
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

public class MistakeListHolder_ViewBinding<T extends MistakeListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MistakeListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.questionText = Utils.findRequiredViewAsType(source, R.id.item_mistake_list_question_tv, "field 'questionText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.item_mistake_list_number_tv, "field 'numberText'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.item_mistake_list_main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionText = null;
    target.numberText = null;
    target.mainLayout = null;

    this.target = null;
  }
}
