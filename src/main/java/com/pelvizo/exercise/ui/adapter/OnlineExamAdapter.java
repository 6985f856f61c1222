/*
 * Renders ExamInfoModel entries as item_online_exam rows through OnlineExamHolder, passing each
 * holder the click listener and an int type fixed at construction. The type is the same for every
 * row of one adapter and has no setter, so using a different type means building a new adapter.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.ExamInfoModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.OnlineExamHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 在线考试 RecycleView 适配器
 */
public class OnlineExamAdapter extends BaseRecyclerViewAdapter {

    private List<ExamInfoModel> data;

    private Context context;

    private OnRecyclerViewItemClickListener clickListener;

    private int type;

    public OnlineExamAdapter(Context context, List<ExamInfoModel> data, OnRecyclerViewItemClickListener clickListener, int type) {

        this.data = data;

        this.context = context;

        this.clickListener = clickListener;

        this.type = type;

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // type is handed to the holder unchanged, and this class never reads it anywhere else.
        return new OnlineExamHolder(LayoutInflater.from(context).inflate(R.layout.item_online_exam, parent, false), clickListener, type);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        holder.bindHolder(data.get(position));
    }

    @Override
    public int getItemCount() {

        // The list must be non-null, otherwise this throws NullPointerException.
        return data.size();
    }


}
