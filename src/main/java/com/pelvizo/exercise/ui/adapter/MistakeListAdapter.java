/*
 * Lists QuestionListModel entries in item_mistake_list rows, building a MistakeListHolder for each
 * with only the click listener. The stored context is used solely to obtain the inflater.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionListModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.MistakeListHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 错题集 练习列表 RecycleView适配器
 */
public class MistakeListAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private List<QuestionListModel> dataList;

    private OnRecyclerViewItemClickListener clickListener;


    public MistakeListAdapter(Context context, List<QuestionListModel> dataList, OnRecyclerViewItemClickListener clickListener) {

        this.context = context;

        this.dataList = dataList;

        this.clickListener = clickListener;

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder gets no context here, only the inflated view and the click listener.
        return new MistakeListHolder(LayoutInflater.from(context).inflate(R.layout.item_mistake_list, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        // The full QuestionListModel is bound here, while MyQuestionAdapter binds only the
        // question name from the same model type.
        holder.bindHolder(dataList.get(position));

    }

    @Override
    public int getItemCount() {

        // Requires a non-null list. A null one makes this throw NullPointerException as soon as
        // RecyclerView lays out.
        return dataList.size();
    }
}
