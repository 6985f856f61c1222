/*
 * Feeds the answer-card screen's RecyclerView with question items. Each row is an
 * ExerciseAnswerHolder inflated from item_exercise_answer with the shared click listener, and
 * bindHolder receives the QuestionItemModel at its position.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionItemModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.ExerciseAnswerHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 答题卡界面-答题卡试题适配器
 */
public class ExerciseAnswerAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    private List<QuestionItemModel>list;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    public ExerciseAnswerAdapter(Context context, List<QuestionItemModel> list, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.list = list;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored context is only used here for inflation; the holder is given the listener but
        // not the context.
        return new ExerciseAnswerHolder(LayoutInflater.from(context).inflate(R.layout.item_exercise_answer,parent,false),onRecyclerViewItemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.bindHolder(list.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must be non-null.
        return list.size();
    }
}
