/*
 * Stores the reminder settings screen's header, text views and two groups of three checkboxes on
 * the target activity, and routes clicks on six views to target.onViewClicked. Three of the
 * clickable views are also target fields. The other three get only a listener, so the fields here
 * are the only reference to them. unbind nulls the thirteen target fields, detaches all six
 * listeners and may run only once.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class RemindSettingActivity_ViewBinding<T extends RemindSettingActivity> implements Unbinder {
  protected T target;

  /**
   * One field per view that has a listener, so unbind can remove each listener; three of these
   * views have no field on the target.
   */
  private View view2131296490;

  private View view2131296496;

  private View view2131296502;

  private View view2131296491;

  private View view2131296497;

  private View view2131296495;

  @UiThread
  public RemindSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_headerLayout, "field 'headerLayout'", DefaultHeaderLayout.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_idCardTv, "field 'idCardTv'", TextView.class);
    target.certificateTv = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_certificateTv, "field 'certificateTv'", TextView.class);
    // The checkboxes are bound without listeners, so ticking them produces no callback from this
    // class.
    target.remindWayPush = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_remindWay_push, "field 'remindWayPush'", CheckBox.class);
    target.remindWayNote = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_remindWay_note, "field 'remindWayNote'", CheckBox.class);
    target.remindWayPhone = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_remindWay_phone, "field 'remindWayPhone'", CheckBox.class);
    target.remindDateTv = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_remindDateTv, "field 'remindDateTv'", TextView.class);
    target.thirdRemindWayPush = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_thirdRemindWay_push, "field 'thirdRemindWayPush'", CheckBox.class);
    target.thirdRemindWayNote = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_thirdRemindWay_note, "field 'thirdRemindWayNote'", CheckBox.class);
    target.thirdRemindWayPhone = Utils.findRequiredViewAsType(source, R.id.activity_remind_setting_thirdRemindWay_phone, "field 'thirdRemindWayPhone'", CheckBox.class);
    // The view is looked up once and then serves as both the typed field and the click source, so
    // the two cannot point at different widgets.
    view = Utils.findRequiredView(source, R.id.activity_remind_setting_EmailTv, "field 'emailTv' and method 'onViewClicked'");
    target.emailTv = Utils.castView(view, R.id.activity_remind_setting_EmailTv, "field 'emailTv'", TextView.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_remind_setting_noteTv, "field 'noteTv' and method 'onViewClicked'");
    target.noteTv = Utils.castView(view, R.id.activity_remind_setting_noteTv, "field 'noteTv'", TextView.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_remind_setting_saveTv, "field 'doSaveTv' and method 'onViewClicked'");
    target.doSaveTv = Utils.castView(view, R.id.activity_remind_setting_saveTv, "field 'doSaveTv'", TextView.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, since it has no target field, so this class holds the only
    // reference to the view.
    view = Utils.findRequiredView(source, R.id.activity_remind_setting_certificateSelLayout, "method 'onViewClicked'");
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_remind_setting_remindDateSelLayout, "method 'onViewClicked'");
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_remind_setting_linkmanSelIv, "method 'onViewClicked'");
    view2131296495 = view;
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
    // Throws on a second call, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.idCardTv = null;
    target.certificateTv = null;
    target.remindWayPush = null;
    target.remindWayNote = null;
    target.remindWayPhone = null;
    target.remindDateTv = null;
    target.thirdRemindWayPush = null;
    target.thirdRemindWayNote = null;
    target.thirdRemindWayPhone = null;
    target.emailTv = null;
    target.noteTv = null;
    target.doSaveTv = null;

    // Every listener calls the captured target, so detaching all six drops that reference even
    // though three of the views are stored nowhere else.
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;

    this.target = null;
  }
}
