/*
 * Binds the four views of a question bank screen holder from its item layout, and later clears
 * them. The constructor looks up each required id under the source view and assigns it to the
 * matching holder field. unbind nulls those fields and then drops the target, so it can run only
 * once per binding.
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

public class QuestionBankScreenView2Holder_ViewBinding<T extends QuestionBankScreenView2Holder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionBankScreenView2Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.flagIv = Utils.findRequiredViewAsType(source, R.id.item_view_question_bank_screen2_flag, "field 'flagIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.item_cview_question_bank_screen2_tv, "field 'typeTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.item_view_question_bank_screen2_iv, "field 'iconIv'", ImageView.class);
    target.outterLayout = Utils.findRequiredViewAsType(source, R.id.item_view_question_bank_screen2_layout, "field 'outterLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flagIv = null;
    target.typeTv = null;
    target.iconIv = null;
    target.outterLayout = null;

    this.target = null;
  }
}
