/*
 * Finds the five exam-row views by id and stores them in OnlineExamHolder's fields, and unbind
 * clears them again. The holder's constructor relies on these fields being set before it attaches
 * listeners and sets visibility.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class OnlineExamHolder_ViewBinding<T extends OnlineExamHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OnlineExamHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, if the row layout lacks the id or
    // holds a view of another class.
    target.examReadyButton = Utils.findRequiredViewAsType(source, R.id.item_online_exam_ready, "field 'examReadyButton'", ImageButton.class);
    target.examStartButton = Utils.findRequiredViewAsType(source, R.id.item_online_exam_start, "field 'examStartButton'", ImageButton.class);
    target.singleBtn = Utils.findRequiredViewAsType(source, R.id.item_online_exam_singleBtn, "field 'singleBtn'", ImageButton.class);
    target.examTitleText = Utils.findRequiredViewAsType(source, R.id.item_online_exam_title_tv, "field 'examTitleText'", TextView.class);
    target.examTimeText = Utils.findRequiredViewAsType(source, R.id.item_online_exam_time_tv, "field 'examTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examReadyButton = null;
    target.examStartButton = null;
    target.singleBtn = null;
    target.examTitleText = null;
    target.examTimeText = null;

    this.target = null;
  }
}
