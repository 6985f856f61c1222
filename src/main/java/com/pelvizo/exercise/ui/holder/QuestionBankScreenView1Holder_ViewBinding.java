/*
 * Finds the four category row views by id and stores them in QuestionBankScreenView1Holder's
 * fields, and unbind clears the same four. The holder's bindHolder and onClick assume these fields
 * are set, so every id here must exist in the row layout.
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

public class QuestionBankScreenView1Holder_ViewBinding<T extends QuestionBankScreenView1Holder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionBankScreenView1Holder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException naming the quoted
    // field.
    target.flagIv = Utils.findRequiredViewAsType(source, R.id.item_course_center_screen1_rv1_flag, "field 'flagIv'", ImageView.class);
    target.typeIconIv = Utils.findRequiredViewAsType(source, R.id.item_course_center_screen1_rv1_icon, "field 'typeIconIv'", ImageView.class);
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.item_course_center_screen1_rv1_name, "field 'typeNameTv'", TextView.class);
    target.outterLayout = Utils.findRequiredViewAsType(source, R.id.item_course_center_screen1_outterLayout, "field 'outterLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the fields are cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flagIv = null;
    target.typeIconIv = null;
    target.typeNameTv = null;
    target.outterLayout = null;

    this.target = null;
  }
}
