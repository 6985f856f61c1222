/*
 * Binds the interest screen's views into the activity's fields and attaches the submit button's
 * click to the activity's onViewClicked(). unbind clears these fields and the listener, and throws
 * IllegalStateException if it is called a second time.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class MyInterestActivity_ViewBinding<T extends MyInterestActivity> implements Unbinder {
  protected T target;

  private View submitButtonView;

  @UiThread
  public MyInterestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_interest_default_header_layout, "field 'defaultHeaderLayout'", DefaultHeaderLayout.class);
    target.promptLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_interest_prompt_layout, "field 'promptLayout'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.activity_my_interest_recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    // The submit button is both a field and a click target, so it is looked up once and then cast
    // to Button. The cast fails if the view with that id is of another type.
    view = Utils.findRequiredView(source, R.id.activity_my_interest_submit_button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.activity_my_interest_submit_button, "field 'submitButton'", Button.class);
    // Kept only so unbind can detach the listener from the same view.
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler is used because this listener is attached to the single submit
        // button only.
        target.onViewClicked();
      }
    });
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_interest_stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultHeaderLayout = null;
    target.promptLayout = null;
    target.recyclerview = null;
    target.submitButton = null;
    target.statefulLayout = null;

    // The listener holds target, so it is removed before the reference is dropped to stop the view
    // from keeping the activity reachable.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}
