/*
 * Binding for the category row holder. The constructor fills the holder's five view fields from
 * the row view. unbind sets those fields back to null and clears target, which marks this binding
 * as used up.
 */
package com.pelvizo.exercise.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.exercise.R;

public class BaiduPOICateHolder_ViewBinding<T extends BaiduPOICateHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BaiduPOICateHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row layout lacks the id or the view has
    // a different type.
    target.cateIv = Utils.findRequiredViewAsType(source, R.id.item_baiduPoi_cate_iv, "field 'cateIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_baiduPoi_cate_nameTv, "field 'nameTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.item_baiduPoi_cate_distanceTv, "field 'distanceTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_baiduPoi_cate_priceTv, "field 'priceTv'", TextView.class);
    target.ratingTv = Utils.findRequiredViewAsType(source, R.id.item_baiduPoi_cate_ratingTv, "field 'ratingTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cateIv = null;
    target.nameTv = null;
    target.distanceTv = null;
    target.priceTv = null;
    target.ratingTv = null;

    this.target = null;
  }
}
