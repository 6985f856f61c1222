/*
 * Shows one search function entry as an icon and a title. bindHolder passes the model's image
 * resource id to GlideUtils for the icon and sets the function name. A tap on the row is forwarded
 * with its adapter position unless it counts as a double click or no listener was given.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MainSearchModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

public class MainSearchFragmentRvHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_fragment_search_icon)
    ImageView iconIv;
    @BindView(R.id.item_fragment_search_title)
    TextView titleTv;


    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private Context context;

    public MainSearchFragmentRvHolder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.context = context;

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object obj) {
        MainSearchModel mainSearchModel = (MainSearchModel) obj;

        // The icon comes from a resource id rather than a URL, loaded through the same
        // GlideUtils.show helper the category tiles use.
        GlideUtils.show(context,mainSearchModel.getImgResId(),iconIv);
        titleTv.setText(notNull(mainSearchModel.getFuncName()));

    }

    @Override
    public void onClick(View v) {
        // The double-click check runs first, even when the listener is null, so it is consulted on
        // every tap.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
