/*
 * Connects ModifyPhoneActivity's six annotated fields to views found under the given root view,
 * and sends clicks on the get-code view and the submit button to onViewClicked. Each clickable
 * view is also held in its own field, so unbind can clear its listener after nulling the target
 * fields. unbind works once, and a second call throws.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131296393;

  private View view2131296395;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_modify_phone_default_header_layout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.currentPhoneText = Utils.findRequiredViewAsType(source, R.id.activity_modify_phone_current_phone_tv, "field 'currentPhoneText'", TextView.class);
    target.newPhoneEdit = Utils.findRequiredViewAsType(source, R.id.activity_modify_phone_new_phone_et, "field 'newPhoneEdit'", EditText.class);
    target.validationCodeEdit = Utils.findRequiredViewAsType(source, R.id.activity_modify_phone_validation_code_et, "field 'validationCodeEdit'", EditText.class);
    // Found as a plain View and then cast to TextView for the field, so the same instance can also
    // get the click listener.
    View view = Utils.findRequiredView(source, R.id.activity_modify_phone_get_validation_code_tv, "field 'getValidationCodeText' and method 'onViewClicked'");
    target.getValidationCodeText = Utils.castView(view, R.id.activity_modify_phone_get_validation_code_tv, "field 'getValidationCodeText'", TextView.class);
    view2131296393 = view;
    // A debounced listener that passes on the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_modify_phone_submit_btn, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.activity_modify_phone_submit_btn, "field 'submitButton'", Button.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops the binding from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultHeaderLayout = null;
    target.currentPhoneText = null;
    target.newPhoneEdit = null;
    target.validationCodeEdit = null;
    target.getValidationCodeText = null;
    target.submitButton = null;

    // Removing the listeners drops their references to target.
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;

    this.target = null;
  }
}
