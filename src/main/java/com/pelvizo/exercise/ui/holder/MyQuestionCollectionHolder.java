/*
 * Shows one collected-question row. bindHolder keeps the QuestionCollectionModel and writes its
 * question name and count into two texts. Only the main layout, not the whole item view, is made
 * clickable. Its clicks pass the double-click guard and then reach the constructor's listener with
 * the adapter position.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionCollectionModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

/**
 * 我的收藏题目查看
 */
public class MyQuestionCollectionHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.item_my_question_collection_name)//名字
            TextView nameText;
    @BindView(R.id.item_my_question_collection_error_num)//错误数
            TextView errorNumText;
    @BindView(R.id.item_my_question_collection_main_layout)
    LinearLayout mainLayout;

    private QuestionCollectionModel questionCollectionModel;

    private OnRecyclerViewItemClickListener clickListener;

    public MyQuestionCollectionHolder(View itemView, OnRecyclerViewItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // Views must be bound before the next line, since mainLayout is null until then.
        ButterKnife.bind(this, itemView);
        mainLayout.setOnClickListener(this);
    }


    @Override
    public void bindHolder(Object object) {
        questionCollectionModel = (QuestionCollectionModel) object;

        nameText.setText(questionCollectionModel.getQuestionName());
        // The count is turned into a String so that setText does not read the int as a string
        // resource id.
        errorNumText.setText(String.valueOf(questionCollectionModel.getCount()));

    }

    @Override
    public void onClick(View v) {
        if (clickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            // 注意这里使用getAdapterPosition()方法获取Item的位置，而不是getLayoutPosition()和getPosition()
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
