/*
 * Looks up the activity's three required views by id from the source view and assigns them to its
 * fields, and unbind clears them again.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when a view is missing or of the
    // wrong type.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.activity_common_web_header, "field 'headerLayout'", DefaultHeaderLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_common_web_progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_common_web_webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.progressBar = null;
    target.webView = null;

    this.target = null;
  }
}
