/*
 * Binds an ExerciseActivity's view fields to views looked up by id in a given root view, and wires
 * one click handler; unbind reverses this. The constructor has to run before the activity uses any
 * of these fields. A missing id, or a view of the wrong type, makes the lookup fail. unbind clears
 * each field it set, removes the listener and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.AnswerViewPager;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class ExerciseActivity_ViewBinding<T extends ExerciseActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the collect layout only so that unbind can remove its click listener; the activity's own
   * collectLayout field is nulled separately.
   */
  private View view2131296346;

  @UiThread
  public ExerciseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.activity_exercise_headerLayout, "field 'headerLayout'", DefaultHeaderLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_exercise_answerViewPager, "field 'viewPager'", AnswerViewPager.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.activity_exercise_shadowView, "field 'shadowView'", ImageView.class);
    target.catalogTv = Utils.findRequiredViewAsType(source, R.id.activity_exercise_catalogTv, "field 'catalogTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.activity_exercise_collectTv, "field 'collectTv'", TextView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.activity_exercise_collectIv, "field 'collectIv'", ImageView.class);
    // The collect layout is fetched as a plain View first because the same instance both fills the
    // typed field and receives the listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.activity_exercise_collectLayout, "field 'collectLayout' and method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.activity_exercise_collectLayout, "field 'collectLayout'", RelativeLayout.class);
    view2131296346 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, then calls the activity's no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wrongNumTv = Utils.findRequiredViewAsType(source, R.id.activity_exercise_wrongNumTv, "field 'wrongNumTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.activity_exercise_rightTv, "field 'rightTv'", TextView.class);
    target.exerciseStateRV = Utils.findRequiredViewAsType(source, R.id.activity_exercise_exerciseStateRV, "field 'exerciseStateRV'", RecyclerView.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.activity_exercise_slidingLayout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.viewPager = null;
    target.shadowView = null;
    target.catalogTv = null;
    target.collectTv = null;
    target.collectIv = null;
    target.collectLayout = null;
    target.wrongNumTv = null;
    target.rightTv = null;
    target.exerciseStateRV = null;
    target.slidingLayout = null;

    // The listener is removed explicitly because it captures the activity through the final target
    // parameter.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;

    this.target = null;
  }
}
