/*
 * Binds a MyRemindHolder to its row by resolving the checkbox and the title, identity, push-way
 * and third-party texts by id into the holder's fields. Each lookup fails, naming the quoted
 * field, if the view is absent or of another type. unbind nulls the five fields and the held
 * reference.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class MyRemindHolder_ViewBinding<T extends MyRemindHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyRemindHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_my_remind_checkbox, "field 'checkBox'", CheckBox.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_myremind_titleTv, "field 'titleTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.item_myremind_idCardTv, "field 'idcardTv'", TextView.class);
    target.pushWaysTv = Utils.findRequiredViewAsType(source, R.id.item_myremind_pushWays, "field 'pushWaysTv'", TextView.class);
    target.thirdPushWaysTv = Utils.findRequiredViewAsType(source, R.id.item_myremind_thirdPushWays, "field 'thirdPushWaysTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.titleTv = null;
    target.idcardTv = null;
    target.pushWaysTv = null;
    target.thirdPushWaysTv = null;

    this.target = null;
  }
}
