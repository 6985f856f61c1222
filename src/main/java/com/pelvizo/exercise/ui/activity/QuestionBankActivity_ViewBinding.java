/*
 * Binds the question-bank activity's views and click handlers, and clears them again. The
 * constructor looks up each annotated view in source by id and stores it in the matching target
 * field, throwing if a required view is missing or has the wrong type. It then routes clicks on
 * the two filter headers to onViewClicked through debouncing listeners. unbind undoes each step
 * and can succeed only once.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.ui.view.QuestionBankScreenView1;
import com.pelvizo.exercise.ui.view.QuestionBankScreenView2;

public class QuestionBankActivity_ViewBinding<T extends QuestionBankActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to detect an earlier unbind.
   */
  protected T target;

  /**
   * The header views are kept only so unbind can detach their listeners.
   */
  private View selLayout1View;

  private View selLayout2View;

  @UiThread
  public QuestionBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_headerLayout, "field 'headerLayout'", DefaultHeaderLayout.class);
    target.selLayout1Tv = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_selLayout1_tv, "field 'selLayout1Tv'", TextView.class);
    target.selLayout1Iv = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_selLayout1_iv, "field 'selLayout1Iv'", ImageView.class);
    target.selLayout2Tv = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_selLayout2_tv, "field 'selLayout2Tv'", TextView.class);
    target.selLayout2Iv = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_selLayout2_iv, "field 'selLayout2Iv'", ImageView.class);
    target.activityQuestionBankSelLayout = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_selLayout, "field 'activityQuestionBankSelLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_recyclerLayout, "field 'recyclerView'", RecyclerView.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_statefulLayout, "field 'statefulLayout'", StatefulLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.screenView1 = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_screenView1, "field 'screenView1'", QuestionBankScreenView1.class);
    target.screenView2 = Utils.findRequiredViewAsType(source, R.id.activity_question_bank_screenView2, "field 'screenView2'", QuestionBankScreenView2.class);
    // Both headers share one handler method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.activity_question_bank_selLayout1, "method 'onViewClicked'");
    selLayout1View = view;
    // DebouncingOnClickListener ignores a repeat click until the main looper has run its re-enable
    // step, so a quick double tap toggles a dropdown only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_question_bank_selLayout2, "method 'onViewClicked'");
    selLayout2View = view;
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
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field, so any use of these views by the activity after unbinding throws
    // NullPointerException.
    target.headerLayout = null;
    target.selLayout1Tv = null;
    target.selLayout1Iv = null;
    target.selLayout2Tv = null;
    target.selLayout2Iv = null;
    target.activityQuestionBankSelLayout = null;
    target.recyclerView = null;
    target.statefulLayout = null;
    target.refreshLayout = null;
    target.screenView1 = null;
    target.screenView2 = null;

    // Removes each listener before dropping the view reference, because the listeners capture
    // target.
    selLayout1View.setOnClickListener(null);
    selLayout1View = null;
    selLayout2View.setOnClickListener(null);
    selLayout2View = null;

    this.target = null;
  }
}
