/*
 * Binds the exam activity's header, tab layout and pager by id to its fields. unbind nulls them
 * again and throws if the bindings were already cleared.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class OnlineExamActivity_ViewBinding<T extends OnlineExamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OnlineExamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source, and the message names the field.
    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_online_exam_default_header_layout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.activity_online_exam_tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.activity_online_exam_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.defaultHeaderLayout = null;
    target.tablayout = null;
    target.viewpager = null;

    // Clearing target makes a second unbind fail at the null check.
    this.target = null;
  }
}
