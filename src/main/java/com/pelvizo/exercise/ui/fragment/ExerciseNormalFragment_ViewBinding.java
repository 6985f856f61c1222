/*
 * Connects an ExerciseNormalFragment to its inflated layout. The constructor finds each required
 * view in source by id, casts it to the field's type and stores it on the target, and unbind
 * reverses that. Four of the views (question image, more-ensure text, last text and next text)
 * also get a debouncing click listener. Each of those listeners forwards the clicked view to
 * target.onViewClicked, so the fragment has to tell them apart by id. The constructor runs on the
 * UI thread once the layout exists, and unbind may be called once.
 */
package com.pelvizo.exercise.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.bigview.PhotoView;

public class ExerciseNormalFragment_ViewBinding<T extends ExerciseNormalFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * This field and the three like it are read only in unbind, where their click listeners are
   * detached; the same view objects are also stored in the target's own fields.
   */
  private View questionImgView;

  private View moreEnsureTvView;

  private View lastTvView;

  private View nextTvView;

  @UiThread
  public ExerciseNormalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class; the quoted string names the field in that error message.
    target.exerciseTypeTv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_typeTv, "field 'exerciseTypeTv'", TextView.class);
    target.exerciseQuestionTv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_questionTv, "field 'exerciseQuestionTv'", TextView.class);
    // Looked up once as a plain View so that one instance can be cast into the field, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.fragment_exercise_questionImg, "field 'exerciseQuestionImg' and method 'onViewClicked'");
    target.exerciseQuestionImg = Utils.castView(view, R.id.fragment_exercise_questionImg, "field 'exerciseQuestionImg'", PhotoView.class);
    questionImgView = view;
    // All four click listeners pass the clicked view p0 to the single handler onViewClicked, and
    // the debouncing listener drops repeat clicks that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.exerciseAnswersRV = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_answersRV, "field 'exerciseAnswersRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_exercise_moreEnsureTv, "field 'exerciseMoreEnsureTv' and method 'onViewClicked'");
    target.exerciseMoreEnsureTv = Utils.castView(view, R.id.fragment_exercise_moreEnsureTv, "field 'exerciseMoreEnsureTv'", TextView.class);
    moreEnsureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_exercise_lastTv, "field 'lastTv' and method 'onViewClicked'");
    target.lastTv = Utils.castView(view, R.id.fragment_exercise_lastTv, "field 'lastTv'", TextView.class);
    lastTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_exercise_nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.fragment_exercise_nextTv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightAnswerTv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_rightAnswerTv, "field 'rightAnswerTv'", TextView.class);
    target.analysisTv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_analysisTv, "field 'analysisTv'", TextView.class);
    target.analysisLayout = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_analysisLayout, "field 'analysisLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast here instead of writing to fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.exerciseTypeTv = null;
    target.exerciseQuestionTv = null;
    target.exerciseQuestionImg = null;
    target.exerciseAnswersRV = null;
    target.exerciseMoreEnsureTv = null;
    target.lastTv = null;
    target.nextTv = null;
    target.rightAnswerTv = null;
    target.analysisTv = null;
    target.analysisLayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    questionImgView.setOnClickListener(null);
    questionImgView = null;
    moreEnsureTvView.setOnClickListener(null);
    moreEnsureTvView = null;
    lastTvView.setOnClickListener(null);
    lastTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
