/*
 * Feeds the answer screen's question selector at the top with question states. Each row is an
 * ExerciseRWHolder inflated from item_exercise_right_wrong and built with the shared context and
 * click listener, and each gets the QuestionStateModel at its position.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionStateModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.ExerciseRWHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 答题界面-头部试题选择适配器
 */
public class ExerciseRWAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    private List<QuestionStateModel> list;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public ExerciseRWAdapter(Context context, List<QuestionStateModel> list, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.list = list;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder shares one click listener, so a tap on any row reaches the same callback.
        return new ExerciseRWHolder(LayoutInflater.from(context).inflate(R.layout.item_exercise_right_wrong, parent, false),context,onRecyclerViewItemClickListener);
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
