/*
 * Shows one entry of the mistake list: a question name and its count. Taps go through a
 * double-click filter and then reach the listener with the adapter position. The bound model is
 * kept in a field and replaced on each bind.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionListModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

public class MistakeListHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_mistake_list_question_tv)
    TextView questionText;
    @BindView(R.id.item_mistake_list_number_tv)
    TextView numberText;

    @BindView(R.id.item_mistake_list_main_layout)
    LinearLayout mainLayout;

    private QuestionListModel errorListModel;
    private OnRecyclerViewItemClickListener clickListener;

    public MistakeListHolder(View itemView, OnRecyclerViewItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        // Only the main layout gets the click listener, so a tap reaches onClick only when it
        // lands inside that layout.
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object obj) {

        errorListModel = (QuestionListModel) obj;

        questionText.setText(errorListModel.getQuestionName());
        numberText.setText(String.valueOf(errorListModel.getCount()));
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that NoDoubleClickUtils reports as a double click, and does nothing when no
        // listener was given.
        if (clickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
