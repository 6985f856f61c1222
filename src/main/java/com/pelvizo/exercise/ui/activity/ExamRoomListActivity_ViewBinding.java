/*
 * Finds the activity's recycler view, refresh layout and stateful layout in the inflated view and
 * sends clicks on the back area to onViewClicked. unbind undoes this by clearing those fields and
 * the click listener and dropping the target; a second unbind throws IllegalStateException.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;

public class ExamRoomListActivity_ViewBinding<T extends ExamRoomListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View backLayout;

  @UiThread
  public ExamRoomListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_examroomList_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_examroomList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_examroomList_statefulLayout, "field 'statefulLayout'", StatefulLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_examroomList_backLayout, "method 'onViewClicked'");
    backLayout = view;
    // The debouncing listener filters rapid repeat clicks so a quick double tap does not go back
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.statefulLayout = null;

    backLayout.setOnClickListener(null);
    backLayout = null;

    this.target = null;
  }
}
