/*
 * Looks up the registration screen's input fields and buttons inside the source view, stores them
 * on the target activity, and routes clicks on three of them to target.onViewClicked. The
 * constructor must finish before the activity touches those fields. The clickable views are also
 * kept here, so unbind can detach their listeners after the target's fields are gone. unbind may
 * run only once; a second call throws.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, so null here means the bindings are
   * already released.
   */
  protected T target;

  /**
   * Each of these three fields holds a view that has a click listener, so unbind can still reach
   * it after the target's own field is nulled.
   */
  private View view2131296474;

  private View view2131296473;

  private View view2131296480;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only names the field in the exception thrown when the id is absent or
    // the view has another type, so a layout change fails here at once.
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.activity_register_phone_edittext, "field 'phoneEditText'", TextInputEditText.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_register_phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.activity_register_password_edittext, "field 'passwordEditText'", TextInputEditText.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_register_password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.validationEditText = Utils.findRequiredViewAsType(source, R.id.activity_register_validation_edittext, "field 'validationEditText'", TextInputEditText.class);
    target.validationInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_register_validation_input_layout, "field 'validationInputLayout'", TextInputLayout.class);
    // The view is looked up once and used twice, as the typed field and as the click source, so
    // field and listener always refer to the same widget.
    view = Utils.findRequiredView(source, R.id.activity_register_get_validation_code_button, "field 'getValidationCodeButton' and method 'onViewClicked'");
    target.getValidationCodeButton = Utils.castView(view, R.id.activity_register_get_validation_code_button, "field 'getValidationCodeButton'", Button.class);
    view2131296474 = view;
    // All three listeners call the same target method, so onViewClicked has to tell the views
    // apart by their ids; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_button, "field 'registerButton' and method 'onViewClicked'");
    target.registerButton = Utils.castView(view, R.id.activity_register_button, "field 'registerButton'", Button.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_user_login_textview, "field 'userLoginTextView' and method 'onViewClicked'");
    target.userLoginTextView = Utils.castView(view, R.id.activity_register_user_login_textview, "field 'userLoginTextView'", TextView.class);
    view2131296480 = view;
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
    // Guards against a second unbind, which would otherwise fail later with a less clear
    // NullPointerException on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEditText = null;
    target.phoneInputLayout = null;
    target.passwordEditText = null;
    target.passwordInputLayout = null;
    target.validationEditText = null;
    target.validationInputLayout = null;
    target.getValidationCodeButton = null;
    target.registerButton = null;
    target.userLoginTextView = null;

    // Each listener keeps the captured target, so removing the listeners drops that reference
    // while the views may still exist.
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;

    this.target = null;
  }
}
