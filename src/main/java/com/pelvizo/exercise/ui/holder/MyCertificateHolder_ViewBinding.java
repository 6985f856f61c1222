/*
 * Binds a MyCertificateHolder to its row. The constructor resolves the certificate name, user
 * name, source, reminder icon and reminder text views by id and stores them in the holder. Each
 * lookup fails with an exception naming the quoted field when the view is missing or of another
 * type. unbind nulls all five fields and forgets the holder.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class MyCertificateHolder_ViewBinding<T extends MyCertificateHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCertificateHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.certNameTv = Utils.findRequiredViewAsType(source, R.id.item_my_certificate_certNameTv, "field 'certNameTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.item_my_certificate_userNameTv, "field 'userNameTv'", TextView.class);
    target.certSrcTv = Utils.findRequiredViewAsType(source, R.id.item_my_certificate_certSrcTv, "field 'certSrcTv'", TextView.class);
    target.remindStateIv = Utils.findRequiredViewAsType(source, R.id.item_my_certificate_remindStateIv, "field 'remindStateIv'", ImageView.class);
    target.remindStateTv = Utils.findRequiredViewAsType(source, R.id.item_my_certificate_remindStateTv, "field 'remindStateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.certNameTv = null;
    target.userNameTv = null;
    target.certSrcTv = null;
    target.remindStateIv = null;
    target.remindStateTv = null;

    this.target = null;
  }
}
