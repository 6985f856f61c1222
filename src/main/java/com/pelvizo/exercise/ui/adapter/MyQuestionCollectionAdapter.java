/*
 * Shows QuestionCollectionModel entries in item_my_question_collection rows. Each
 * MyQuestionCollectionHolder gets the click listener when it is created and its model on each
 * bind.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionCollectionModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.MyQuestionCollectionHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 我的提问收藏 RecycleView适配器
 */
public class MyQuestionCollectionAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private OnRecyclerViewItemClickListener clickListener;

    private List<QuestionCollectionModel> data;

    public MyQuestionCollectionAdapter(Context context, List<QuestionCollectionModel> data, OnRecyclerViewItemClickListener clickListener) {

        this.context = context;

        this.data = data;

        this.clickListener = clickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The context serves only to inflate the row, and the holder itself receives no context.
        return new MyQuestionCollectionHolder(LayoutInflater.from(context).inflate(R.layout.item_my_question_collection, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        // RecyclerView only passes positions below getItemCount(), so with a non-null list
        // get(position) stays in range while the list is changed only with notification.
        holder.bindHolder(data.get(position));
    }

    @Override
    public int getItemCount() {

        // Zero rows for a null list keeps onBindViewHolder from ever dereferencing a null data.
        return data == null ? 0 : data.size();
    }
}
