/*
 * Shows one question bank row: a name, a count, a highlight when it is the adapter's clicked row,
 * and a circular progress bar with a percent and a status label. The adapter holds the clicked
 * position as shared state: onClick stores this row's position in it, and bindHolder compares it
 * with the row's own position to choose colors. Progress arrives as a fraction and becomes a whole
 * percent; zero picks gray colors and one label, and any other value picks blue and the other
 * label.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionBankModel;
import com.pelvizo.exercise.ui.adapter.QuestionBankAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

import java.text.DecimalFormat;

public class QuestionBankHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_question_bank_questionNameTv)
    TextView questionNameTv;

    @BindView(R.id.item_question_bank_buyNumTv)
    TextView buyNumTv;

    @BindView(R.id.item_question_bank_outterLayout)
    RelativeLayout outterLayout;

    @BindView(R.id.item_single_task_progressTv)
    TextView progressTv;

    @BindView(R.id.item_single_task_progress)
    CircleProgressBar progressBar;

    @BindView(R.id.item_single_task_PassPersentTv)
    TextView progressStateTv;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private QuestionBankAdapter adapter;
    private Context context;
    private DecimalFormat intFofmat;


    public QuestionBankHolder(View itemView, Context context,
                              OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, QuestionBankAdapter questionBankAdapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.adapter = questionBankAdapter;
        itemView.setOnClickListener(this);
        // The pattern has no decimal places, so format rounds to a whole-number string using
        // DecimalFormat's default HALF_EVEN rounding.
        intFofmat = new DecimalFormat("######");
    }

    @Override
    public void bindHolder(Object object) {
        QuestionBankModel questionBankModel = (QuestionBankModel) object;

        questionNameTv.setText(notNull(questionBankModel.getQuestionName()));
        buyNumTv.setText(String.valueOf(questionBankModel.getCount()));
        // When the stored position is -1, no row has been clicked and the colors are left as they
        // are; on a recycled holder those are its previous item's colors.
        if (adapter.getClickPosition() != -1) {
            if (adapter.getClickPosition() == getAdapterPosition()) {
                questionNameTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
                outterLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cf6f6f6));
            } else {
                questionNameTv.setTextColor(ContextCompat.getColor(context, R.color.c666666));
                outterLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        // Converts the fraction to a whole percent. For example, 0.456 gives 45.6, which formats
        // as "46", so 46% is shown. 0.004 gives 0.4, which formats as "0" and takes the zero
        // branch. A percent too large for an int makes parseInt throw NumberFormatException.
        int progress = Integer.parseInt(intFofmat.format(questionBankModel.getProgress() * 100.0));
        progressBar.setProgress(progress);
        progressTv.setText(progress + "%");
        // Only an exact 0 takes the gray branch; any other value, negatives included, takes the
        // blue branch.
        if (progress == 0) {
            progressTv.setTextColor(ContextCompat.getColor(context, R.color.c666666));
            progressStateTv.setTextColor(ContextCompat.getColor(context, R.color.c666666));
            progressStateTv.setText("立即做题");
        } else {
            progressTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
            progressStateTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
            progressStateTv.setText("继续答题");
        }
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            // The position is stored before the double-click check, so even a filtered click
            // updates it. If the position here were NO_POSITION (-1), bindHolder's guard would
            // then stop recoloring rows.
            adapter.setClickPosition(getAdapterPosition());
        }
        if (onRecyclerViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
