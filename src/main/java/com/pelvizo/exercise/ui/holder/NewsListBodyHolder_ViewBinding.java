/*
 * Binds a NewsListBodyHolder to its row. The constructor finds the image, title, time, source and
 * source-location views by id and stores them in the holder. unbind clears all five fields plus
 * the holder reference.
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

public class NewsListBodyHolder_ViewBinding<T extends NewsListBodyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListBodyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from source or the view
    // is not of the given class.
    target.bodyIv = Utils.findRequiredViewAsType(source, R.id.item_news_list_body_iv, "field 'bodyIv'", ImageView.class);
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_shortContentTv, "field 'TitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_timeTv, "field 'timeTv'", TextView.class);
    target.newsSourceTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_newsSourceTv, "field 'newsSourceTv'", TextView.class);
    target.newsSourceLocationTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_newsSourceLocationTv, "field 'newsSourceLocationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is null, a further unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bodyIv = null;
    target.TitleTv = null;
    target.timeTv = null;
    target.newsSourceTv = null;
    target.newsSourceLocationTv = null;

    this.target = null;
  }
}
