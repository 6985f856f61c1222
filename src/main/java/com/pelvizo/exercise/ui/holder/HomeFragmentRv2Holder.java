/*
 * Renders one category title in the second home list and marks the adapter's selected row. When
 * the adapter's getTagPosition equals this holder's adapter position, the title turns blue over a
 * grey background; otherwise it is dark on white. There is no tag icon here, so selection is shown
 * only through colors. Every tap on the row reaches the listener with the adapter position,
 * without a double-click filter.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.ui.adapter.HomeFragmentRv2Adapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

public class HomeFragmentRv2Holder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_fragment_home_rv2_title)
    TextView titleTv;
    @BindView(R.id.item_fragment_home_rv2_mainLayout)
    RelativeLayout mainLayout;

    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private HomeFragmentRv2Adapter homeFragmentRv2Adapter;

    public HomeFragmentRv2Holder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, HomeFragmentRv2Adapter homeFragmentRv2Adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.homeFragmentRv2Adapter = homeFragmentRv2Adapter;

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object obj) {
        HomeFragmentKindsModel homeFragmentKindsModel = (HomeFragmentKindsModel) obj;
        titleTv.setText(homeFragmentKindsModel.getTypeName());

        // The positions are compared only at bind time, so after the tag position changes, rows
        // keep their old colors until they are bound again.
        if (homeFragmentRv2Adapter.getTagPosition() == getAdapterPosition()) {

            titleTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));

            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cf0f0f0));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.c333333));

            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is pending
        // removal, and that value is passed on as is.
        if (onRecyclerViewItemClickListener != null) {
            onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
