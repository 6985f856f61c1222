/*
 * Lists QuestionBankModel entries in item_question_bank rows and keeps a clickPosition that
 * outside code sets with setClickPosition and reads with getClickPosition. Each QuestionBankHolder
 * is handed this adapter along with the context and the click listener, which gives the holder
 * access to that position.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionBankModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.QuestionBankHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 题库首页 题量明细 RecycleView适配器
 */
public class QuestionBankAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private List<QuestionBankModel> dataList;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * -1 lies outside every valid row index, so no row index equals it until setClickPosition is
     * called.
     */
    private int clickPosition = -1;

    public QuestionBankAdapter(Context context, List<QuestionBankModel> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {

        this.context = context;

        this.dataList = dataList;

        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing this adapter lets the holder reach getClickPosition and setClickPosition while
        // it binds or handles a click.
        return new QuestionBankHolder(LayoutInflater.from(context).inflate(R.layout.item_question_bank, parent, false), context, onRecyclerViewItemClickListener, this);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        holder.bindHolder(dataList.get(position));

    }

    @Override
    public int getItemCount() {

        // A null list is treated as zero rows.
        return null != dataList ? dataList.size() : 0;

    }

    public int getClickPosition() {

        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {

        // This only stores the value. Unlike changeTag in HomeFragmentRv2Adapter, it does not
        // notify, so rows already drawn keep their look until the caller refreshes the adapter.
        this.clickPosition = clickPosition;
    }
}
