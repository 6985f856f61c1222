/*
 * Binding for the exam-room row holder. The constructor fills its four view fields from the row
 * view, and unbind sets them back to null and clears target, so a second call throws.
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

public class ExamRoomListHolder_ViewBinding<T extends ExamRoomListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExamRoomListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
    // another type; the lookup order does not matter.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_examroom_List_nameTv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.item_examroom_List_addressTv, "field 'addressTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.item_examroom_List_distanceTv, "field 'distanceTv'", TextView.class);
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.item_examroom_List_imgIv, "field 'imgIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after unbind, so this guard rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.addressTv = null;
    target.distanceTv = null;
    target.imgIv = null;

    this.target = null;
  }
}
