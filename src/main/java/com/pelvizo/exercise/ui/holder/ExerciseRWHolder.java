/*
 * Shows one numbered question cell in an exercise answer grid. bindHolder writes the question's
 * position into the text view, then picks a text color and a cell background from the model's
 * answer-state tag. A tap anywhere on the row goes to the listener along with the row's adapter
 * position. The context is kept only to resolve colors during binding.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionStateModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

public class ExerciseRWHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_exercise_rw_iv)
    ImageView Iv;
    @BindView(R.id.item_exercise_rw_tv)
    TextView Tv;

    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public ExerciseRWHolder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;

        // Registering the holder itself as the listener sends taps on any part of the row to
        // onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object obj) {
        QuestionStateModel model = (QuestionStateModel) obj;
        Tv.setText(model.getPosition() + "");

        // 21: unanswered, 22: right, 23: wrong
        switch (model.getTag()) {
            // A tag outside 21 to 23 matches no case, so the text color and background keep
            // whatever an earlier bind of this recycled view set.
            case 21:
                Tv.setTextColor(ContextCompat.getColor(context,R.color.c666666));
                Iv.setBackgroundResource(R.drawable.exercise_item_null);
                break;
            case 23:
                Tv.setTextColor(ContextCompat.getColor(context,R.color.answerwrong));
                Iv.setBackgroundResource(R.drawable.exercise_item_wrong);
                break;
            case 22:
                Tv.setTextColor(ContextCompat.getColor(context,R.color.pelvizo_blue));
                Iv.setBackgroundResource(R.drawable.exercise_item_right);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that NoDoubleClickUtils reports as a double click are dropped. getAdapterPosition
        // can be RecyclerView.NO_POSITION (-1) while the row is being removed, and the listener
        // receives that value unchanged.
        if (onRecyclerViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
