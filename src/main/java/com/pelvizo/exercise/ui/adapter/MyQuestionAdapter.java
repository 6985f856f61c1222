/*
 * Lists QuestionListModel entries in item_my_question rows. Each MyQuestionHolder is built with
 * the click listener and bound to just the question name.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionListModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.MyQuestionHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 我的提问 RecycleView适配器
 */
public class MyQuestionAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private OnRecyclerViewItemClickListener clickListener;

    private List<QuestionListModel> data;

    public MyQuestionAdapter(Context context, List<QuestionListModel> data, OnRecyclerViewItemClickListener clickListener) {

        this.context = context;

        this.data = data;

        this.clickListener = clickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyQuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_my_question, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        // Binds getQuestionName() rather than the whole QuestionListModel, so the holder receives
        // only that value from the model.
        holder.bindHolder(data.get(position).getQuestionName());

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so onBindViewHolder is never called and data.get is never
        // reached on null.
        return data == null ? 0 : data.size();
    }
}
