/*
 * Connects ModifyPasswordActivity's eleven annotated fields to views found under the given root
 * view. It also sends clicks on the get-code button and the submit button to onViewClicked. The
 * two clickable views are kept in their own fields, so unbind can detach their listeners after
 * clearing every target field. The binding is used once: unbind clears target, and a second call
 * throws.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the get-code view so that unbind can remove its click listener.
   */
  private View view2131296382;

  /**
   * Holds the submit view for the same reason.
   */
  private View view2131296386;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_default_header_layout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_username_et, "field 'usernameEdit'", EditText.class);
    target.validationCodeEdit = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_validation_code_et, "field 'validationCodeEdit'", EditText.class);
    // The lookup is split into findRequiredView and castView, so the same View can be stored in
    // the field and also given a listener. The message names both uses for the failure text.
    View view = Utils.findRequiredView(source, R.id.activity_modify_password_get_validation_code_tv, "field 'getValidationCodeText' and method 'onViewClicked'");
    target.getValidationCodeText = Utils.castView(view, R.id.activity_modify_password_get_validation_code_tv, "field 'getValidationCodeText'", Button.class);
    view2131296382 = view;
    // DebouncingOnClickListener ignores quick repeated clicks and passes on the clicked view, and
    // onViewClicked switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_new_password_et, "field 'newPasswordEdit'", EditText.class);
    // view is reused for the submit button, so the get-code view must already be saved in
    // view2131296382.
    view = Utils.findRequiredView(source, R.id.activity_modify_password_submit_btn, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.activity_modify_password_submit_btn, "field 'submitButton'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentPhoneText = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_current_phone_tv, "field 'currentPhoneText'", TextView.class);
    target.currentPhoneLayout = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_current_phone_layout, "field 'currentPhoneLayout'", LinearLayout.class);
    target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_username_input_layout, "field 'usernameInputLayout'", TextInputLayout.class);
    target.validationInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_validation_input_layout, "field 'validationInputLayout'", TextInputLayout.class);
    target.newPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_modify_password_new_password_input_layout, "field 'newPasswordInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultHeaderLayout = null;
    target.usernameEdit = null;
    target.validationCodeEdit = null;
    target.getValidationCodeText = null;
    target.newPasswordEdit = null;
    target.submitButton = null;
    target.currentPhoneText = null;
    target.currentPhoneLayout = null;
    target.usernameInputLayout = null;
    target.validationInputLayout = null;
    target.newPasswordInputLayout = null;

    // Removing the listeners drops their references to target once the fields are cleared.
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;

    this.target = null;
  }
}
