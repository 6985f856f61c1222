/*
 * Binds LoginActivity's seven view fields by id and routes clicks on the three clickable ones to
 * onViewClicked, passing along the clicked view so the activity can switch on its id. A missing
 * id, or a view of the wrong type, makes the constructor fail. unbind nulls the fields, removes
 * the three listeners and clears target, so calling it twice throws IllegalStateException.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These three references hold the clickable views (forgot password, login button, register link)
   * only so that unbind can remove their listeners.
   */
  private View view2131296366;

  private View view2131296365;

  private View view2131296368;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_edittext, "field 'phoneEditText'", TextInputEditText.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.activity_login_password_edittext, "field 'passwordEditText'", TextInputEditText.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
    // Fetching as a plain View first lets the same instance be stored in the typed field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.activity_login_forgot_password_textview, "field 'forgotPasswordText' and method 'onViewClicked'");
    target.forgotPasswordText = Utils.castView(view, R.id.activity_login_forgot_password_textview, "field 'forgotPasswordText'", TextView.class);
    view2131296366 = view;
    // Each listener passes the clicked view p0 through, so one activity method serves all three
    // views. DebouncingOnClickListener drops a click that arrives while another is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_button, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = Utils.castView(view, R.id.activity_login_button, "field 'loginButton'", Button.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_new_register_textview, "field 'newRegisterText' and method 'onViewClicked'");
    target.newRegisterText = Utils.castView(view, R.id.activity_login_new_register_textview, "field 'newRegisterText'", TextView.class);
    view2131296368 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEditText = null;
    target.phoneInputLayout = null;
    target.passwordEditText = null;
    target.passwordInputLayout = null;
    target.forgotPasswordText = null;
    target.loginButton = null;
    target.newRegisterText = null;

    // Listeners are cleared before the references are dropped, because each listener captures the
    // activity.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;

    this.target = null;
  }
}
