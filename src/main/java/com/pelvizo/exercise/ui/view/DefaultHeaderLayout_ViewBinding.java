/*
 * Connects the six header views to a DefaultHeaderLayout's fields and clears them on unbind. The
 * six are the back layout, the title text and title layout, the right icon, the right layout and
 * the right text. Each lookup uses findRequiredViewAsType, which throws an IllegalStateException
 * naming the field if the id is missing from the source view or the view has a different type.
 */
package com.pelvizo.exercise.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class DefaultHeaderLayout_ViewBinding<T extends DefaultHeaderLayout> implements Unbinder {
  protected T target;

  @UiThread
  public DefaultHeaderLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.defaultHeaderLayoutBackLayout = Utils.findRequiredViewAsType(source, R.id.default_headerLayout_backLayout, "field 'defaultHeaderLayoutBackLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.default_headerLayout_titleLayout_title, "field 'titleTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.default_headerLayout_titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.rightLayoutIv = Utils.findRequiredViewAsType(source, R.id.default_headerLayout_rightLayoutIv, "field 'rightLayoutIv'", ImageView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.default_headerLayout_rightLayout, "field 'rightLayout'", RelativeLayout.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.default_headerLayout_rightLayoutTv, "field 'rightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target reference is cleared at the end of unbind, a repeated call fails here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultHeaderLayoutBackLayout = null;
    target.titleTv = null;
    target.titleLayout = null;
    target.rightLayoutIv = null;
    target.rightLayout = null;
    target.rightTv = null;

    this.target = null;
  }
}
