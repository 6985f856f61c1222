/*
 * Turns MyCertificateModel entries into item_my_certificate rows via MyCertificateHolder. The
 * holder receives the context and the click listener when it is created and a model on each bind.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MyCertificateModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.MyCertificateHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 我的证书 RecycleView适配器
 */
public class MyCertificateAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private List<MyCertificateModel> dataList;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * All three arguments are stored as given. The list is shared with the caller, so the caller's
     * edits to it reach this adapter directly.
     */
    public MyCertificateAdapter(Context context, List<MyCertificateModel> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {

        this.context = context;
        this.dataList = dataList;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A holder is created once per recycled view and rebound many times, so per-row data
        // belongs in onBindViewHolder and not here.
        return new MyCertificateHolder(LayoutInflater.from(context).inflate(R.layout.item_my_certificate, parent, false), context, onRecyclerViewItemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {

        // Assumes dataList is non-null, since a null list throws NullPointerException here.
        return dataList.size();
    }
}
