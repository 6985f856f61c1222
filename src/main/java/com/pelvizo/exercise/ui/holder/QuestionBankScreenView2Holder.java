/*
 * Shows one plain-text option in a selection list, with a flag, an icon and colors marking the
 * adapter's selected row. onClick writes the row position into the adapter's selected position
 * before notifying the listener. bindHolder compares that stored position with the row's own
 * position. No model class is used; the bound object is the display text itself.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.adapter.QuestionBankScreenView2Adapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

public class QuestionBankScreenView2Holder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_cview_question_bank_screen2_tv)
    TextView typeTv;

    @BindView(R.id.item_view_question_bank_screen2_iv)
    ImageView iconIv;

    @BindView(R.id.item_view_question_bank_screen2_flag)
    ImageView flagIv;

    @BindView(R.id.item_view_question_bank_screen2_layout)
    RelativeLayout outterLayout;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private QuestionBankScreenView2Adapter adapter;
    private Context context;

    public QuestionBankScreenView2Holder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, QuestionBankScreenView2Adapter questionBankScreenView2Adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.adapter = questionBankScreenView2Adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object object) {
        // The bound item must be a String; any other type throws ClassCastException.
        typeTv.setText((String) object);

        // Both branches set all four visual properties, so every bind overwrites the highlight a
        // recycled holder showed before.
        if (adapter.getSelPosition() == getAdapterPosition()) {
            flagIv.setVisibility(View.VISIBLE);
            typeTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
            iconIv.setVisibility(View.VISIBLE);
            outterLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cf6f6f6));
        } else {
            flagIv.setVisibility(View.GONE);
            typeTv.setTextColor(ContextCompat.getColor(context, R.color.c666666));
            iconIv.setVisibility(View.GONE);
            outterLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        // The adapter has no null check and must be supplied. The selection is stored before, and
        // regardless of, the double-click filter.
        adapter.setSelPosition(getAdapterPosition());

        if (onRecyclerViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
