/*
 * First-level filter panel for the question bank. It inflates its own layout, then initRv1 fills a
 * vertical list of MainTypeModel entries through QuestionBankScreenView1Adapter, passing along the
 * item click listener and the selected position. initRv1 also routes taps on the bottom image and
 * the close area to one click listener. notifyRv1 asks the current adapter to redraw all rows.
 */
package com.pelvizo.exercise.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.ui.adapter.QuestionBankScreenView1Adapter;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 题库筛选一级view
 */

public class QuestionBankScreenView1 extends RelativeLayout {


    @BindView(R.id.view_question_bank_screen1_recyclerView1)
    RecyclerView recyclerView;
    @BindView(R.id.view_question_bank_screen1_closeLayout)
    LinearLayout closeLayout;
    @BindView(R.id.view_question_bank_screen1_bottomIv)
    ImageView bottomIv;

    private Context context;

    private List<MainTypeModel> dataList;


    public QuestionBankScreenView1(Context context) {
        super(context);
        // The layout is inflated into this view before binding, because ButterKnife looks up the
        // ids among this view's children.
        LayoutInflater.from(context).inflate(R.layout.view_question_bank_screen1, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    public QuestionBankScreenView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_question_bank_screen1, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    public void initRv1(List<MainTypeModel> dataist,OnRecyclerViewItemClickListener onRecyclerViewItemClickListener,OnClickListener onClickListener,int selPositon) {

        dataList = dataist;

        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //构造适配器

        QuestionBankScreenView1Adapter adapter = new QuestionBankScreenView1Adapter(context, dataList,onRecyclerViewItemClickListener,selPositon);
        recyclerView.setAdapter(adapter);

        // Both views get the same listener, so a caller that needs different behaviour for each
        // has to check the view it receives.
        bottomIv.setOnClickListener(onClickListener);

        closeLayout.setOnClickListener(onClickListener);

    }

    public void notifyRv1(){
        // Before initRv1 runs there is no adapter, and the call does nothing.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

}
