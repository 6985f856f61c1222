/*
 * Feeds MainSearchModel entries into item_fragment_main_search rows, creating a
 * MainSearchFragmentRvHolder per row with the context and the click listener and binding the model
 * at each position. There is only one row type, so viewType is ignored.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MainSearchModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.MainSearchFragmentRvHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 综合搜索 RecycleView 适配器
 */
public class MainSearchFragmentRvAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    private List<MainSearchModel> dataList;

    /**
     * The list is kept by reference and not copied. A caller that fills it later must notify the
     * adapter before the new rows show.
     */
    public MainSearchFragmentRvAdapter(Context context, List<MainSearchModel> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {

        this.context = context;

        this.dataList = dataList;

        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MainSearchFragmentRvHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_main_search, parent, false), context, onRecyclerViewItemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        // Each bind passes the whole model, and the holder decides which of its fields to display.
        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {

        // Returning 0 for a null list means an adapter built with null draws nothing instead of
        // throwing.
        return null != dataList ? dataList.size() : 0;

    }
}
