/*
 * Binds CaseQuestionFragment's annotated fields to views found by id in the inflated layout. It
 * also routes the last, next and submit buttons to the fragment's onViewClicked. unbind reverses
 * every step: it clears the fields, detaches the three listeners and drops the fragment reference,
 * and a second unbind throws.
 */
package com.pelvizo.exercise.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.NoScrollExpandableListView;
import com.pelvizo.exercise.ui.view.TextProgressBar;

public class CaseQuestionFragment_ViewBinding<T extends CaseQuestionFragment> implements Unbinder {
  /**
   * Fragment receiving the bindings. It is null after unbind, and that null is what detects a
   * repeated unbind.
   */
  protected T target;

  /**
   * Each of the three clickable views is kept so unbind can remove its listener without looking it
   * up again.
   */
  private View view2131296659;

  private View view2131296660;

  private View view2131296657;

  @UiThread
  public CaseQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_scrollView, "field 'scrollView'", ScrollView.class);
    target.questionTypeTv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_typeTv, "field 'questionTypeTv'", TextView.class);
    // Looked up as a plain View first, so the same object can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_exercise_case_lastTv, "field 'lastTv' and method 'onViewClicked'");
    target.lastTv = Utils.castView(view, R.id.fragment_exercise_case_lastTv, "field 'lastTv'", TextView.class);
    view2131296659 = view;
    // The debouncing listener drops extra taps that arrive before it re-enables, so a rapid double
    // tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_exercise_case_nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.fragment_exercise_case_nextTv, "field 'nextTv'", TextView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_questionTv, "field 'questionTv'", TextView.class);
    target.questionImgsRv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_imgsRecyclerView, "field 'questionImgsRv'", RecyclerView.class);
    target.answerExpandableListView = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_answerExpandableListView, "field 'answerExpandableListView'", NoScrollExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.fragment_exercise_case_ensureTv, "field 'ensureTv' and method 'onViewClicked'");
    target.ensureTv = Utils.castView(view, R.id.fragment_exercise_case_ensureTv, "field 'ensureTv'", TextView.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound but never used by the fragment's shown code; a missing id would still fail this
    // binding.
    target.rightAnswerTv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_rightAnswerTv, "field 'rightAnswerTv'", TextView.class);
    target.rightRateBar = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_rightRateBar, "field 'rightRateBar'", TextProgressBar.class);
    target.wrongRateBar = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_wrongRateBar, "field 'wrongRateBar'", TextProgressBar.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_statisticsLayout, "field 'statisticsLayout'", LinearLayout.class);
    target.analysisTv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_analysisTv, "field 'analysisTv'", TextView.class);
    target.analysisLayout = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_case_analysisLayout, "field 'analysisLayout'", LinearLayout.class);
    target.answerImgsRv = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_answerImgsRecyclerView, "field 'answerImgsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call methods on the cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.questionTypeTv = null;
    target.lastTv = null;
    target.nextTv = null;
    target.questionTv = null;
    target.questionImgsRv = null;
    target.answerExpandableListView = null;
    target.ensureTv = null;
    target.rightAnswerTv = null;
    target.rightRateBar = null;
    target.wrongRateBar = null;
    target.statisticsLayout = null;
    target.analysisTv = null;
    target.analysisLayout = null;
    target.answerImgsRv = null;

    // Listeners are removed before the references are cleared, so the retained views no longer
    // call back into the fragment.
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;

    this.target = null;
  }
}
