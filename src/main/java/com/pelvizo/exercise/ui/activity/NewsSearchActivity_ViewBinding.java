/*
 * Connects the search activity to its layout. The constructor looks up each required view by id in
 * source and stores it in the matching field of target, and it wires the submit layout's clicks to
 * onViewClicked. unbind undoes all of this: it nulls every field, detaches the click listener and
 * clears target. After that a second unbind throws.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;

public class NewsSearchActivity_ViewBinding<T extends NewsSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The submit view is kept so that unbind can remove its click listener later.
   */
  private View searchSubmitLayoutView;

  @UiThread
  public NewsSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.activity_news_search_content_et, "field 'searchContentEdit'", EditText.class);
    View view;
    // A required lookup throws if the id is missing, and the text names the field and method so
    // the error can be traced.
    view = Utils.findRequiredView(source, R.id.activity_news_search_submit_layout, "field 'searchSubmitLayout' and method 'onViewClicked'");
    target.searchSubmitLayout = Utils.castView(view, R.id.activity_news_search_submit_layout, "field 'searchSubmitLayout'", RelativeLayout.class);
    searchSubmitLayoutView = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_news_search_toolbar, "field 'toolbar'", Toolbar.class);
    target.hotTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_news_search_recycler_view, "field 'hotTagRecyclerView'", RecyclerView.class);
    target.hotTagRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_news_search_hotTagRefreshLayout, "field 'hotTagRefreshLayout'", SmartRefreshLayout.class);
    target.hotTagStatefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_news_search_hotTagStatefulLayout, "field 'hotTagStatefulLayout'", StatefulLayout.class);
    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_news_search_newsRecyclerView, "field 'newsRecyclerView'", RecyclerView.class);
    target.newsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_news_search_newsRefreshLayout, "field 'newsRefreshLayout'", SmartRefreshLayout.class);
    target.newsStatefulLayout = Utils.findRequiredViewAsType(source, R.id.activity_news_search_newsStatefulLayout, "field 'newsStatefulLayout'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings have already been cleared, so a second call fails here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.searchContentEdit = null;
    target.searchSubmitLayout = null;
    target.toolbar = null;
    target.hotTagRecyclerView = null;
    target.hotTagRefreshLayout = null;
    target.hotTagStatefulLayout = null;
    target.newsRecyclerView = null;
    target.newsRefreshLayout = null;
    target.newsStatefulLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    searchSubmitLayoutView.setOnClickListener(null);
    searchSubmitLayoutView = null;

    // Clearing target makes any later unbind hit the check above.
    this.target = null;
  }
}
