/*
 * Row holder for a category list of map points of interest. ButterKnife fills the five view fields
 * from the item layout. A tap anywhere on the row is passed, with the row's adapter position, to
 * the supplied listener unless NoDoubleClickUtils flags it as a repeat.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaiduPOIModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

public class BaiduPOICateHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_baiduPoi_cate_iv)
    ImageView cateIv;
    @BindView(R.id.item_baiduPoi_cate_nameTv)
    TextView nameTv;
    @BindView(R.id.item_baiduPoi_cate_distanceTv)
    TextView distanceTv;
    @BindView(R.id.item_baiduPoi_cate_priceTv)
    TextView priceTv;
    @BindView(R.id.item_baiduPoi_cate_ratingTv)
    TextView ratingTv;


    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public BaiduPOICateHolder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(itemView);
        // bind must run before any bound field is read, because it fills the @BindView fields
        // through the matching generated binding class.
        ButterKnife.bind(this,itemView);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        itemView.setOnClickListener(this);
    }


    @Override
    public void bindHolder(Object item) {
        // Only the cast happens here, so an item of another type throws ClassCastException, and
        // the row's views keep whatever they showed before.
        BaiduPOIModel model = (BaiduPOIModel) item;
    }



    @Override
    public void onClick(View v) {
        // When the listener is null, && short-circuits and the double-click check is never
        // consulted.
        if(onRecyclerViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick())
            onRecyclerViewItemClickListener.onItemClick(v,getAdapterPosition());
    }
}
