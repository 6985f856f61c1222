/*
 * Binds a list of HotNewsTagModel entries into rows inflated from item_hot_news, with one
 * HotNewsHolder per row that carries the click listener. It stores no Context and takes the
 * inflater from the parent view group instead.
 */
package com.pelvizo.exercise.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.HotNewsTagModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.HotNewsHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 热点咨询 RecyclerView适配器
 */
public class HotNewsAdapter extends BaseRecyclerViewAdapter {

    private List<HotNewsTagModel> dataList;

    private OnRecyclerViewItemClickListener clickListener;

    public HotNewsAdapter(OnRecyclerViewItemClickListener clickListener, List<HotNewsTagModel> dataList) {

        this.clickListener = clickListener;

        this.dataList = dataList;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // parent.getContext() supplies the inflater, so the row takes the theme of the
        // RecyclerView it is placed in.
        return new HotNewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_news, parent, false), clickListener);

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        // RecyclerView only passes positions below getItemCount(), so get(position) stays in range
        // as long as the list is not changed without notifying.
        holder.bindHolder(dataList.get(position));

    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows instead of a NullPointerException.
        return dataList == null ? 0 : dataList.size();
    }
}
