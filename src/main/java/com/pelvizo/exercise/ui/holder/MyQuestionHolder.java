/*
 * Shows one question-bank row whose bound item is only the name string. Clicks on the main layout
 * are logged, filtered by the double-click guard and forwarded with the adapter position to the
 * listener given at construction.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.ShowLog;

/**
 * 我的题库
 */
public class MyQuestionHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.item_my_question_name)
            TextView nameText;
    @BindView(R.id.item_my_quesition_main_layout)
    LinearLayout mainLayout;

    private OnRecyclerViewItemClickListener clickListener;

    public MyQuestionHolder(View itemView, OnRecyclerViewItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // Binding must come before the click listener is set on mainLayout, which is null until
        // bound.
        ButterKnife.bind(this, itemView);
        mainLayout.setOnClickListener(this);
    }


    @Override
    public void bindHolder(Object object) {
        // The item must be a String; any other type throws a ClassCastException.
        nameText.setText((String) object);
    }

    @Override
    public void onClick(View v) {
        // The log line is written for every tap, including taps the guard then drops.
        ShowLog.i("sysout","MyQuestionHolder...onclick");
        if (clickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            // 注意这里使用getAdapterPosition()方法获取Item的位置，而不是getLayoutPosition()和getPosition()
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
