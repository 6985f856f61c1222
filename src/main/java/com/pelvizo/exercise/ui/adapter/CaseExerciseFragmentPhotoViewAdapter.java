/*
 * Feeds a RecyclerView with the images of a case question as a list of strings. Each row is a
 * CaseExerciseFragmentPhotoViewHolder inflated from item_fragment_case_imgs, built with the shared
 * context and photo click listener; the adapter itself holds no state beyond the list it was
 * given.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.CaseExerciseFragmentPhotoViewHolder;
import com.pelvizo.exercise.ui.listener.OnPhotoViewItemClickListener;

import java.util.List;

/**
 * 试题详情页-试题图片查看适配器
 */
public class CaseExerciseFragmentPhotoViewAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    private List<String>dataList;
    private OnPhotoViewItemClickListener onPhotoViewItemClickListener;
    public CaseExerciseFragmentPhotoViewAdapter(Context context, List<String> dataList, OnPhotoViewItemClickListener onPhotoViewItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onPhotoViewItemClickListener = onPhotoViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context given at construction is used for inflation, not the parent's.
        return new CaseExerciseFragmentPhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_case_imgs,parent,false),context,onPhotoViewItemClickListener);
    }

    /**
     * Each string is passed straight to the holder.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // Unlike the adapters with a null check, this one requires a non-null list.
        return dataList.size();
    }
}
