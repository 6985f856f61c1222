/*
 * Binds the identity screen's views into the activity's fields and routes two clickable views to
 * the activity's shared click handler. unbind reverses this. The constructor looks up each
 * required view by id inside source and casts it to the field's type. It keeps the back and auth
 * views in its own fields so unbind can later detach their listeners. unbind works only once: a
 * second call finds target already null and throws IllegalStateException.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;

public class MyIdentityActivity_ViewBinding<T extends MyIdentityActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on this view, because the activity has no
   * field for it.
   */
  private View backLayoutView;

  private View authBtnView;

  @UiThread
  public MyIdentityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.sexTv = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_sexTv, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_birthdayTv, "field 'birthdayTv'", TextView.class);
    target.authLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_authLayout, "field 'authLayout'", RelativeLayout.class);
    target.unAuthLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_unAuthLayout, "field 'unAuthLayout'", LinearLayout.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_user_image, "field 'userImage'", ImageView.class);
    target.nameText1 = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_realNameTv1, "field 'nameText1'", TextView.class);
    target.idCardText1 = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_idCardNameTv1, "field 'idCardText1'", TextView.class);
    target.nameText2 = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_realNameTv2, "field 'nameText2'", TextView.class);
    target.idCardText2 = Utils.findRequiredViewAsType(source, R.id.activity_my_identity_idCardNameTv2, "field 'idCardText2'", TextView.class);
    View view;
    // Both clickable views call the same onViewClicked(View) and pass the tapped view, so the
    // activity must tell them apart by that argument. The debouncing listener ignores further
    // clicks until the current one has been handled on the main thread.
    view = Utils.findRequiredView(source, R.id.activity_my_identity_backLayout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_identity_auth_btn, "method 'onViewClicked'");
    authBtnView = view;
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
    // The null target is what marks a finished unbind, so repeating the call fails loudly instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sexTv = null;
    target.birthdayTv = null;
    target.authLayout = null;
    target.unAuthLayout = null;
    target.statefulLayout = null;
    target.userImage = null;
    target.nameText1 = null;
    target.idCardText1 = null;
    target.nameText2 = null;
    target.idCardText2 = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds target and would otherwise keep the activity reachable through the view.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    authBtnView.setOnClickListener(null);
    authBtnView = null;

    this.target = null;
  }
}
