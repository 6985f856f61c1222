/*
 * Attaches a MyQuestionCollectionHolder to its row by finding the name, error-count and main
 * layout views by id and setting them into the holder. unbind later sets the three fields and the
 * held reference back to null.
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

public class MyQuestionCollectionHolder_ViewBinding<T extends MyQuestionCollectionHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyQuestionCollectionHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.item_my_question_collection_name, "field 'nameText'", TextView.class);
    target.errorNumText = Utils.findRequiredViewAsType(source, R.id.item_my_question_collection_error_num, "field 'errorNumText'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.item_my_question_collection_main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameText = null;
    target.errorNumText = null;
    target.mainLayout = null;

    this.target = null;
  }
}
