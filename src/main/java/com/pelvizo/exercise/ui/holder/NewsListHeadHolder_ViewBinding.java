/*
 * Binds and releases the six views of NewsListHeadHolder. The constructor finds each view by id in
 * the row view and stores it in the holder's package-visible field, and unbind sets those fields
 * back to null. ButterKnife.bind(this, itemView) in the holder reaches this class, so the ids and
 * field names here must match the holder's annotations.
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

public class NewsListHeadHolder_ViewBinding<T extends NewsListHeadHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NewsListHeadHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the
        // layout lacks the id or the view found is not of the given class.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_head_title, "field 'titleTv'", TextView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.item_news_list_head_iv, "field 'headIv'", ImageView.class);
        target.shortContentTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_shortContentTv, "field 'shortContentTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_timeTv, "field 'timeTv'", TextView.class);
        target.newsSourceTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_newsSourceTv, "field 'newsSourceTv'", TextView.class);
        target.newsSourceLocationTv = Utils.findRequiredViewAsType(source, R.id.item_news_list_newsSourceLocationTv, "field 'newsSourceLocationTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.headIv = null;
        target.shortContentTv = null;
        target.timeTv = null;
        target.newsSourceTv = null;
        target.newsSourceLocationTv = null;

        this.target = null;
    }
}
