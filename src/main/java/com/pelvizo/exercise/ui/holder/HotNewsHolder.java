/*
 * Holder for a hot news tag row showing a rank number and the tag name. The rank is derived from
 * the adapter position, and the first three ranks get distinct colours. Clicks on the whole row go
 * to the optional listener with the current position.
 */
package com.pelvizo.exercise.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.HotNewsTagModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

/**
 * 热点资讯标签：排名和名称，前三名的排名用醒目的颜色。点击整项回调 itemView 和位置。
 */
public class HotNewsHolder extends BaseRecyclerViewHolder {

    /** Colours of ranks 1, 2 and 3. */
    private static final int[] TOP_COLORS = {
            Color.parseColor("#E84B4B"), Color.parseColor("#FF7F24"), Color.parseColor("#FFAA33")};

    @BindView(R.id.item_hot_news_order_text)
    TextView orderText;
    @BindView(R.id.item_hot_news_order_layout)
    RelativeLayout orderLayout;
    @BindView(R.id.item_hot_news_title_text)
    TextView titleText;

    private OnRecyclerViewItemClickListener clickListener;

    public HotNewsHolder(View itemView, OnRecyclerViewItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        // The whole item is the click target: the listener reads the RecyclerView from its parent.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object obj) {
        HotNewsTagModel model = (HotNewsTagModel) obj;
        // The rank comes from the position, not the model: position 0 is rank 1 and takes
        // TOP_COLORS[0], while position 3 is rank 4 and falls back to grey.
        int rank = getAdapterPosition() + 1;
        orderText.setText(String.valueOf(rank));
        orderText.setTextColor(rank <= TOP_COLORS.length ? TOP_COLORS[rank - 1] : Color.parseColor("#999999"));
        titleText.setText(notNull(model.getName()));
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The position is read at click time, so it reflects moves made since binding.
            clickListener.onItemClick(itemView, getAdapterPosition());
        }
    }
}
