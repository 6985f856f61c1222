/*
 * Binds ExamRoomDetailsActivity's views and clicks. The constructor finds each required view by id
 * in source, stores it in the matching activity field, and sets a DebouncingOnClickListener on the
 * two back layouts, the go button and the phone layout; each listener forwards to onViewClicked.
 * The four click views are also kept in this object's own fields so unbind can detach their
 * listeners. unbind nulls every bound field, clears those listeners and drops target, so a second
 * call throws IllegalStateException.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class ExamRoomDetailsActivity_ViewBinding<T extends ExamRoomDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Click views kept only so unbind can set their listeners back to null.
   */
  private View view2131296330;

  private View view2131296331;

  private View view2131296334;

  private View view2131296336;

  @UiThread
  public ExamRoomDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The string names the field in that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_backIv, "field 'backIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_nameTv, "field 'nameTv'", TextView.class);
    target.addressIv = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_addressIv, "field 'addressIv'", TextView.class);
    target.linkTelIv = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_linkTelIv, "field 'linkTelIv'", TextView.class);
    target.toolbarTv = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_toolbarTv, "field 'toolbarTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_toolBar, "field 'toolbar'", Toolbar.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_collapsingToolbarLayout, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_appBarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_viewPager, "field 'viewPager'", ViewPager.class);
    // The view is both a field and a click source, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.activity_examroom_details_backLayout, "field 'toolbarBackLayout1' and method 'onViewClicked'");
    target.toolbarBackLayout1 = Utils.castView(view, R.id.activity_examroom_details_backLayout, "field 'toolbarBackLayout1'", RelativeLayout.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_examroom_details_backLayoutt, "field 'toolbarBackLayout2' and method 'onViewClicked'");
    target.toolbarBackLayout2 = Utils.castView(view, R.id.activity_examroom_details_backLayoutt, "field 'toolbarBackLayout2'", RelativeLayout.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarBackIv = Utils.findRequiredViewAsType(source, R.id.activity_examroom_details_backLayoutt_iv, "field 'toolbarBackIv'", ImageView.class);
    // The go button and the phone layout have no field in the activity, so they are looked up only
    // to attach listeners.
    view = Utils.findRequiredView(source, R.id.activity_examroom_details_gotoIv, "method 'onViewClicked'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_examroom_details_linkTelLayout, "method 'onViewClicked'");
    view2131296336 = view;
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
    // target is set to null at the end of unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.nameTv = null;
    target.addressIv = null;
    target.linkTelIv = null;
    target.toolbarTv = null;
    target.toolbar = null;
    target.collapsing = null;
    target.tabLayout = null;
    target.appbarLayout = null;
    target.viewPager = null;
    target.toolbarBackLayout1 = null;
    target.toolbarBackLayout2 = null;
    target.toolbarBackIv = null;

    // Listeners are removed before the views are dropped, so a later click on a view that is still
    // held no longer reaches the activity.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;

    this.target = null;
  }
}
