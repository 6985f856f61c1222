/*
 * Fills the bottom image, list and close layout fields of a QuestionBankScreenView1 from its
 * inflated view tree, and nulls them again on unbind. The string passed to each lookup only names
 * the field in the exception thrown when a required id is missing.
 */
package com.pelvizo.exercise.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class QuestionBankScreenView1_ViewBinding<T extends QuestionBankScreenView1> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionBankScreenView1_ViewBinding(T target, View source) {
    this.target = target;

    target.bottomIv = Utils.findRequiredViewAsType(source, R.id.view_question_bank_screen1_bottomIv, "field 'bottomIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_question_bank_screen1_recyclerView1, "field 'recyclerView'", RecyclerView.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.view_question_bank_screen1_closeLayout, "field 'closeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomIv = null;
    target.recyclerView = null;
    target.closeLayout = null;

    this.target = null;
  }
}
