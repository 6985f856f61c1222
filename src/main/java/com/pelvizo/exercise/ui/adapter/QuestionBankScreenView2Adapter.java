/*
 * Adapts a list of strings to rows that are all inflated from one layout and built as
 * QuestionBankScreenView2Holder. Each holder gets the context, the click listener and this
 * adapter. The adapter keeps one selected position, set at construction and replaced through
 * setSelPosition, which only stores the value and redraws no row.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.QuestionBankScreenView2Holder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class QuestionBankScreenView2Adapter extends BaseRecyclerViewAdapter {

    private Context context;
    private List<String> dataList;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Shared by every row through the adapter reference each holder receives.
     */
    private int selPosition;//已经选中的item的position

    public QuestionBankScreenView2Adapter(Context context, List<String> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, int selPosition) {
        this.context = context;
        this.dataList = dataList;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.selPosition = selPosition;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent but not attached (false), because RecyclerView
        // attaches the row itself; the holder is given this adapter, which owns selPosition.
        return new QuestionBankScreenView2Holder(LayoutInflater.from(context).inflate(R.layout.item_view_question_bank_screen2,parent,false),context, onRecyclerViewItemClickListener, this);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Each row binds the string at the same index, so dataList order is the display order.
        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }
}
