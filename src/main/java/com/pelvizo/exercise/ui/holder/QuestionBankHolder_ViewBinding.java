/*
 * Finds the six question bank row views by id, including the CircleProgressBar, and stores them in
 * QuestionBankHolder's fields. unbind clears them and marks the binding as used. This lookup must
 * finish inside the holder's ButterKnife.bind call before bindHolder touches any view.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.pelvizo.exercise.R;

public class QuestionBankHolder_ViewBinding<T extends QuestionBankHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionBankHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.questionNameTv = Utils.findRequiredViewAsType(source, R.id.item_question_bank_questionNameTv, "field 'questionNameTv'", TextView.class);
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.item_question_bank_buyNumTv, "field 'buyNumTv'", TextView.class);
    target.outterLayout = Utils.findRequiredViewAsType(source, R.id.item_question_bank_outterLayout, "field 'outterLayout'", RelativeLayout.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.item_single_task_progressTv, "field 'progressTv'", TextView.class);
    // The layout must hold a CircleProgressBar at this id; a view of another class makes this
    // lookup throw IllegalStateException naming progressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_single_task_progress, "field 'progressBar'", CircleProgressBar.class);
    target.progressStateTv = Utils.findRequiredViewAsType(source, R.id.item_single_task_PassPersentTv, "field 'progressStateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionNameTv = null;
    target.buyNumTv = null;
    target.outterLayout = null;
    target.progressTv = null;
    target.progressBar = null;
    target.progressStateTv = null;

    this.target = null;
  }
}
