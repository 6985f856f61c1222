/*
 * Feeds the home screen's wrong-question review list, one HomeFragmentRv1Holder per
 * HomeFragmentKindsModel. Besides binding rows, the adapter keeps one tagged position shared by
 * all rows. Each holder is given this adapter instance, and with it the public changeTag and
 * getTagPosition methods, so the tag is read from and set on one shared place rather than per row.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.HomeFragmentRv1Holder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 首页回顾错题
 */
public class HomeFragmentRv1Adapter extends BaseRecyclerViewAdapter {
    private Context context;
    private List<HomeFragmentKindsModel> dataList;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public HomeFragmentRv1Adapter(Context context, List<HomeFragmentKindsModel> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this adapter gives every holder access to the same tagPosition.
        return new HomeFragmentRv1Holder(LayoutInflater.from(context).inflate(R.layout.item_fragment_home_rv1, parent, false), context, onRecyclerViewItemClickListener,this);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * -1 means no row is tagged, because no valid position is negative.
     */
    private int tagPosition = -1;

    public void changeTag(int position){
        tagPosition = position;
        // Every row is redrawn, not just the old and new tagged ones, so a previously tagged row
        // can update too.
        notifyDataSetChanged();
    }

    public int getTagPosition(){
        return tagPosition;
    }
}
