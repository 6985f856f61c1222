/*
 * Connects PdfShowActivity's three @BindView fields to the header, PDF view and stateful layout
 * found by id under the given root, failing with an exception that names the field when a view is
 * missing or of another class. unbind nulls those fields and the target, and throws
 * IllegalStateException if called again.
 */
package com.pelvizo.exercise.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;

public class PdfShowActivity_ViewBinding<T extends PdfShowActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public PdfShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.Activity_pdfShow_headerLayout, "field 'headerLayout'", DefaultHeaderLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.Activity_pdfShow_pdfView, "field 'pdfView'", PDFView.class);
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.Activity_pdfShow_statefulLayout, "field 'statefulLayout'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.pdfView = null;
    target.statefulLayout = null;

    this.target = null;
  }
}
