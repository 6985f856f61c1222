/*
 * Shows MainTypeModel entries in item_view_question_bank_screen1 rows and carries a selPosition
 * that is given at construction and changed through setSelPosition. Each
 * QuestionBankScreenView1Holder receives this adapter, the context and
 * onRecyclerViewItemClickListenerp, so the holder can read and set selPosition through the
 * adapter.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.QuestionBankScreenView1Holder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 首页题库 分类 适配器
 */
public class QuestionBankScreenView1Adapter extends BaseRecyclerViewAdapter {

    private Context context;

    private List<MainTypeModel> dataList;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListenerp;

    /**
     * The field has no default, so the constructor's value holds until setSelPosition replaces it.
     * For example, a caller passing 0 makes getSelPosition return 0 until the next set.
     */
    private int selPosition;  // sel position

    public QuestionBankScreenView1Adapter(Context context, List<MainTypeModel> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListenerp, int selPosition) {

        this.context = context;

        this.dataList = dataList;

        this.onRecyclerViewItemClickListenerp = onRecyclerViewItemClickListenerp;

        this.selPosition = selPosition;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing this adapter lets the holder reach getSelPosition and setSelPosition for its own
        // row.
        return new QuestionBankScreenView1Holder(LayoutInflater.from(context).inflate(R.layout.item_view_question_bank_screen1, parent, false), context, onRecyclerViewItemClickListenerp, this);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        holder.bindHolder(dataList.get(position));

    }

    @Override
    public int getItemCount() {

        // dataList must be non-null, because a null list throws NullPointerException here.
        return dataList.size();
    }

    public int getSelPosition() {

        return selPosition;
    }

    public void setSelPosition(int selPosition) {

        // Stores the new value without notifying, so rows already on screen are not rebound until
        // the adapter is refreshed.
        this.selPosition = selPosition;
    }
}
