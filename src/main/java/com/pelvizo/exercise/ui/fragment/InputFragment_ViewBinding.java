/*
 * Attaches an InputFragment to its layout. The constructor fills inputEditText and titleTv from
 * source and wires the close and check views to close() and ensure() through debouncing click
 * listeners. The two clickable views are kept only so unbind can remove their listeners. unbind
 * clears everything and throws if it is called a second time.
 */
package com.pelvizo.exercise.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class InputFragment_ViewBinding<T extends InputFragment> implements Unbinder {
  protected T target;

  private View closeIvView;

  private View checkLayoutView;

  @UiThread
  public InputFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.fragmentInput_edittext, "field 'inputEditText'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.fragmentInput_titleTv, "field 'titleTv'", TextView.class);
    // Only a listener is bound for this id, not a field, so the lookup error names just the
    // method.
    view = Utils.findRequiredView(source, R.id.fragmentInput_closeIv, "method 'close'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragmentInput_checkLayout, "method 'ensure'");
    checkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Set to null at the end of the first unbind, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.inputEditText = null;
    target.titleTv = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    checkLayoutView.setOnClickListener(null);
    checkLayoutView = null;

    this.target = null;
  }
}
