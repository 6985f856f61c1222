/*
 * Binds the views of a fragment layout to the fragment's fields and connects four clickable views
 * to the fragment's single onViewClicked handler. The constructor looks up each view by resource
 * id in source and assigns it to the matching target field. For each click target it also keeps
 * the view in a private field, so that unbind can later remove the listener. Because every
 * listener calls the same method, the fragment must tell clicks apart by the view it receives.
 * unbind reverses all of this, and calling it a second time throws because it clears target at its
 * end.
 */
package com.pelvizo.exercise.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class UpdataFragment_ViewBinding<T extends UpdataFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach this view's click listener; the other three view fields
   * below serve the same purpose.
   */
  private View view2131296551;

  private View view2131296552;

  private View view2131296730;

  private View view2131296733;

  @UiThread
  public UpdataFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an exception naming the quoted field if the layout lacks
    // the id or the view has another type, so a layout change shows up here, at bind time.
    target.headLayoutStateTv = Utils.findRequiredViewAsType(source, R.id.fragment_dp_headLayout_state, "field 'headLayoutStateTv'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.fragment_dp_headLayout, "field 'headLayout'", RelativeLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.fragment_updata_messageLayout, "field 'messageLayout'", RelativeLayout.class);
    target.newMsgTv = Utils.findRequiredViewAsType(source, R.id.newMsgTv, "field 'newMsgTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // A view that is both a field and a click target is looked up once, cast for the field, stored
    // for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.bottomTv1, "field 'bottomRightTv' and method 'onViewClicked'");
    target.bottomRightTv = Utils.castView(view, R.id.bottomTv1, "field 'bottomRightTv'", TextView.class);
    view2131296551 = view;
    // The debouncing listener from the binding library drops further clicks until it re-enables
    // itself on a later main-thread post. The anonymous class captures target, which is why unbind
    // must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomTv2, "field 'bottomLeftTv' and method 'onViewClicked'");
    target.bottomLeftTv = Utils.castView(view, R.id.bottomTv2, "field 'bottomLeftTv'", TextView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.optLayout = Utils.findRequiredViewAsType(source, R.id.fragment_dp_optLayout, "field 'optLayout'", RelativeLayout.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.fragment_updata_updataMessage, "field 'messageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_updata_closeIv, "field 'updataCloseImage' and method 'onViewClicked'");
    target.updataCloseImage = Utils.castView(view, R.id.fragment_updata_closeIv, "field 'updataCloseImage'", ImageView.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a click listener but no field, so the fragment sees it only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.fragment_updata_updataClick, "method 'onViewClicked'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLayoutStateTv = null;
    target.headLayout = null;
    target.messageLayout = null;
    target.newMsgTv = null;
    target.progressTv = null;
    target.progressBar = null;
    target.bottomRightTv = null;
    target.bottomLeftTv = null;
    target.optLayout = null;
    target.messageTv = null;
    target.updataCloseImage = null;

    // Removing each listener drops the captured target reference, so these views stop holding on
    // to the fragment.
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;

    this.target = null;
  }
}
