/*
 * Connects ExamActivity's view fields and click handling to a layout. The constructor looks up
 * each required view by id and stores it in the target. It also attaches click listeners to three
 * views, and each listener forwards to target.onViewClicked. Those three views are kept in this
 * object's own fields so that unbind can remove their listeners. unbind reverses every assignment
 * and may be called only once.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.AnswerViewPager;

public class ExamActivity_ViewBinding<T extends ExamActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Held only so unbind can detach its click listener; the same holds for the next two fields.
   */
  private View backLayoutView;

  private View submitLayoutView;

  private View reportErrorIvView;

  @UiThread
  public ExamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type, so the layout must contain every one of these ids.
    target.timer = Utils.findRequiredViewAsType(source, R.id.activity_exam_countdownView, "field 'timer'", CountdownView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_exam_answerViewPager, "field 'viewPager'", AnswerViewPager.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.activity_exam_shadowView, "field 'shadowView'", ImageView.class);
    target.catalogTv = Utils.findRequiredViewAsType(source, R.id.activity_exam_catalogTv, "field 'catalogTv'", TextView.class);
    target.activityExamCatalogIv = Utils.findRequiredViewAsType(source, R.id.activity_exam_catalogIv, "field 'activityExamCatalogIv'", ImageView.class);
    target.examStateRV = Utils.findRequiredViewAsType(source, R.id.activity_exam_examStateRV, "field 'examStateRV'", RecyclerView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.activity_exam_dragView, "field 'dragView'", LinearLayout.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.activity_exam_slidingLayout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_exam_headerLayout_backLayout, "method 'onViewClicked'");
    backLayoutView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one is
    // handled; the activity tells the three views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_exam_submitLayout, "method 'onViewClicked'");
    submitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_exam_reportErrorIv, "method 'onViewClicked'");
    reportErrorIvView = view;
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
    // A second call throws, because this.target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timer = null;
    target.viewPager = null;
    target.shadowView = null;
    target.catalogTv = null;
    target.activityExamCatalogIv = null;
    target.examStateRV = null;
    target.dragView = null;
    target.slidingLayout = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // listener objects.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    submitLayoutView.setOnClickListener(null);
    submitLayoutView = null;
    reportErrorIvView.setOnClickListener(null);
    reportErrorIvView = null;

    this.target = null;
  }
}
