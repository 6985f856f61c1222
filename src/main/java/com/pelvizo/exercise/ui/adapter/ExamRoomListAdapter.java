/*
 * Feeds a RecyclerView with exam rooms. Each row is an ExamRoomListHolder inflated from
 * item_examroom_list and built with the shared context, click listener and current location;
 * binding passes one ExamRoomListModel per position to bindHolder.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.ExamRoomListModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.ExamRoomListHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 考场列表适配器
 */
public class ExamRoomListAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    private List<ExamRoomListModel>dataList;
    /**
     * One location for every holder, fixed when the adapter is built.
     */
    private LatLng currentLatLng;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    public ExamRoomListAdapter(Context context, List<ExamRoomListModel> dataList,LatLng currentLatLng, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.currentLatLng = currentLatLng;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are created with the constructor's context and listener, so every row reports
        // clicks to the same listener.
        return new ExamRoomListHolder(LayoutInflater.from(context).inflate(R.layout.item_examroom_list,parent,false),context,onRecyclerViewItemClickListener,currentLatLng);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList!=null?dataList.size():0;
    }
}
