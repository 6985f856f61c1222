/*
 * Renders one category title in the first home list and highlights it when it is the adapter's
 * selected row. bindHolder compares the adapter's getTagPosition with this holder's adapter
 * position. On a match it colors the title blue, shows the tag icon and greys the background;
 * otherwise it uses dark text, hides the icon and sets a white background. The holder keeps a
 * reference to its adapter only for that comparison, and taps on the row go straight to the
 * listener with no double-click filter.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.ui.adapter.HomeFragmentRv1Adapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

public class HomeFragmentRv1Holder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_fragment_home_rv1_title)
    TextView titleTv;
    @BindView(R.id.item_fragment_home_rv1_tagIv)
    ImageView tagIv;
    @BindView(R.id.item_fragment_home_rv1_mainLayout)
    RelativeLayout mainLayout;

    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private HomeFragmentRv1Adapter homeFragmentRv1Adapter;

    public HomeFragmentRv1Holder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, HomeFragmentRv1Adapter homeFragmentRv1Adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.homeFragmentRv1Adapter = homeFragmentRv1Adapter;

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object obj) {
        HomeFragmentKindsModel homeFragmentKindsModel = (HomeFragmentKindsModel) obj;
        titleTv.setText(homeFragmentKindsModel.getTypeName());

        // The highlight is decided only when the row is bound, so a change to the adapter's tag
        // position shows up only after rows are bound again.
        if (homeFragmentRv1Adapter.getTagPosition() == getAdapterPosition()) {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
            tagIv.setVisibility(View.VISIBLE);

            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cf0f0f0));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.c333333));
            // GONE rather than INVISIBLE, so an unselected row reserves no space for the icon.
            tagIv.setVisibility(View.GONE);

            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClickListener != null) {
            onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
