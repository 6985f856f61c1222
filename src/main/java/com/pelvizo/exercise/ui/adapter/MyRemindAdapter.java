/*
 * Binds MyRemindModel entries into item_my_remind rows through MyRemindHolder, the only holder
 * here that is given two listeners: one for row clicks and one for checkbox changes. Both
 * listeners and the context are fixed at construction and shared by every row, while each row's
 * model arrives through bindHolder.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MyRemindModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.MyRemindHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewCheckBoxChangeListener;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 我的提醒 RecycleView适配器
 */
public class MyRemindAdapter extends BaseRecyclerViewAdapter {


    private Context context;

    private List<MyRemindModel> dataList;

    private OnRecyclerViewCheckBoxChangeListener onRecyclerViewCheckBoxChangeListener;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * The constructor takes the click listener before the checkbox listener, and
     * onCreateViewHolder passes them to MyRemindHolder in that same order.
     */
    public MyRemindAdapter(Context context, List<MyRemindModel> dataList,
                           OnRecyclerViewItemClickListener onRecyclerViewItemClickListener,
                           OnRecyclerViewCheckBoxChangeListener onRecyclerViewCheckBoxChangeListener) {

        this.context = context;

        this.dataList = dataList;

        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;

        this.onRecyclerViewCheckBoxChangeListener = onRecyclerViewCheckBoxChangeListener;

    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every holder shares the same two listener instances, and per-row data reaches the holder
        // only through bindHolder.
        return new MyRemindHolder(LayoutInflater.from(context).inflate(R.layout.item_my_remind, parent, false),
                context, onRecyclerViewItemClickListener, onRecyclerViewCheckBoxChangeListener);

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        holder.bindHolder(dataList.get(position));

    }

    @Override
    public int getItemCount() {

        // There is no null guard, so dataList must be non-null or this throws
        // NullPointerException.
        return dataList.size();
    }
}
