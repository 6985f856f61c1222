/*
 * Shows one news item in a list row: the title, short text, time, source, a city name looked up
 * from the item's postal code, and an image loaded through GlideUtils. The constructor binds the
 * views and makes the holder the row's click handler. bindHolder fills the views from the model
 * and keeps the model. onClick passes the row position to the listener.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.NewsModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.fragment.CitySelectFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

public class NewsListHeadHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_news_list_head_title)
    TextView titleTv;

    @BindView(R.id.item_news_list_head_iv)
    ImageView headIv;

    @BindView(R.id.item_news_list_shortContentTv)
    TextView shortContentTv;

    @BindView(R.id.item_news_list_timeTv)
    TextView timeTv;

    @BindView(R.id.item_news_list_newsSourceTv)
    TextView newsSourceTv;

    @BindView(R.id.item_news_list_newsSourceLocationTv)
    TextView newsSourceLocationTv;

    /**
     * May be null; onClick then does nothing.
     */
    private OnRecyclerViewItemClickListener clickListener;

    private NewsModel newsModel;

    private Context context;

    public NewsListHeadHolder(View itemView, Context context, OnRecyclerViewItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object object) {
        // The adapter must pass a NewsModel; any other object makes this cast throw
        // ClassCastException.
        newsModel = (NewsModel) object;

        titleTv.setText(notNull(newsModel.getTitle()));
        shortContentTv.setText(notNull(newsModel.getSketchContext()));
        timeTv.setText(notNull(newsModel.getUpdateTime()));
        newsSourceTv.setText(notNull(newsModel.getSources()));
        // The model stores a postal code rather than a name; the text shown comes from
        // CitySelectFragment.getCityName.
        newsSourceLocationTv.setText(CitySelectFragment.getCityName(notNull(newsModel.getPostalCode())));
        GlideUtils.show(context, notNull(newsModel.getImgUrl()), headIv);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row's data changed
            // and layout has not run yet, and the listener receives that value as it is.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
