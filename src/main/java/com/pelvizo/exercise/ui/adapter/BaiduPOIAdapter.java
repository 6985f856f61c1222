/*
 * Feeds a RecyclerView with nearby parking places returned by a Baidu keyword search. Each row is
 * a BaiduPOIParkHolder inflated from item_baidupoi_park; every holder gets the same context, click
 * listener and current location, and the adapter only hands it one result per position through
 * bindHolder.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaiduPOIModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.BaiduPOIParkHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 百度上按照关键字搜索的附近的停车场列表
 */
public class BaiduPOIAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    private List<BaiduPOIModel.ResultsBean> dataList;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Passed unchanged to every holder, so all rows measure against the same position given at
     * construction.
     */
    private LatLng currentLatLng;

    public BaiduPOIAdapter(Context context, List<BaiduPOIModel.ResultsBean> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, LatLng currentLatLng) {
        this.context = context;
        this.dataList = dataList;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.currentLatLng = currentLatLng;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaiduPOIParkHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_baidupoi_park, parent, false), context, onRecyclerViewItemClickListener, currentLatLng);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The list must hold an element for each position below getItemCount.
        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return dataList != null ? dataList.size() : 0;
    }
}
