/*
 * Feeds the home screen's discover entries to a RecyclerView, one HomeFragmentCategoryHolder per
 * HomeFragmentKindsModel, all sharing one click listener.
 */
package com.pelvizo.exercise.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.HomeFragmentCategoryHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 首页发现模块各类型页面的入口数据
 */
public class HomeFragmentCategoryAdapter extends BaseRecyclerViewAdapter {
    private List<HomeFragmentKindsModel>dataList;
    private OnRecyclerViewItemClickListener clickListener;
    public HomeFragmentCategoryAdapter(List<HomeFragmentKindsModel> dataList,OnRecyclerViewItemClickListener clickListener) {
        this.dataList = dataList;
        this.clickListener = clickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No context is stored; inflation uses the parent's context.
        return new HomeFragmentCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_fragment_category,parent,false),clickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList==null?0:dataList.size();
    }
}
