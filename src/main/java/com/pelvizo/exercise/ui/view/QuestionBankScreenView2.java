/*
 * Second-level filter panel for the question bank, built like the first-level one but listing
 * plain strings. initRv sets a vertical layout manager and a QuestionBankScreenView2Adapter
 * holding the strings, the item click listener and the selected position. It attaches the click
 * listener to the bottom image only. adapterNotifyDataSetChanged redraws every row when an adapter
 * is present.
 */
package com.pelvizo.exercise.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.adapter.QuestionBankScreenView2Adapter;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 题库筛选二级view
 */

public class QuestionBankScreenView2 extends RelativeLayout {


    @BindView(R.id.view_question_bank_screen2_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_question_bank_screen2_bottomIv)
    ImageView bottomIv;

    private Context context;


    private List<String> dataList;


    public QuestionBankScreenView2(Context context) {
        super(context);
        // The layout is inflated into this view before binding, so that the bound ids exist.
        LayoutInflater.from(context).inflate(R.layout.view_question_bank_screen2, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    public QuestionBankScreenView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_question_bank_screen2, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    public void initRv(List<String> dataist,OnRecyclerViewItemClickListener onRecyclerViewItemClickListener,OnClickListener onClickListener,int selPosition) {

        this.dataList = dataist;

        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //构造适配器
        QuestionBankScreenView2Adapter adapter = new QuestionBankScreenView2Adapter(context, dataList,onRecyclerViewItemClickListener,selPosition);
        recyclerView.setAdapter(adapter);
        // Unlike the first-level panel, only the bottom image gets this listener.
        bottomIv.setOnClickListener(onClickListener);

    }

    public void adapterNotifyDataSetChanged(){
        // Returns without effect if the list view or its adapter is null, as the adapter is before
        // initRv sets one.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

}
