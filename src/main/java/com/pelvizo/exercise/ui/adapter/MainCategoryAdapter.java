/*
 * Renders MainTypeModel entries as item_main_category rows through MainCategoryViewHolder, handing
 * each holder the stored context and the click listener. The list reference is kept as given, so
 * changes the caller makes later appear once the adapter is notified.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.MainCategoryViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class MainCategoryAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private OnRecyclerViewItemClickListener clickListener;

    private List<MainTypeModel> dataList;

    public MainCategoryAdapter(Context context, List<MainTypeModel> dataList, OnRecyclerViewItemClickListener clickListener) {

        this.context = context;

        this.dataList = dataList;

        this.clickListener = clickListener;

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the stored context rather than the parent's. attachToRoot false leaves
        // attaching the row to RecyclerView.
        return new MainCategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_category, parent, false), context, clickListener);

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        holder.bindHolder(dataList.get(position));

    }

    @Override
    public int getItemCount() {

        // There is no null guard here. The list must be non-null before RecyclerView first asks
        // for the count, or this throws NullPointerException.
        return dataList.size();
    }
}
