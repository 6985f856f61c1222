/*
 * Shows one exam row with a title, a time line and buttons whose images follow the exam's status.
 * The type passed at construction picks the button layout once: 7 shows a single button, and any
 * other value shows a pair. bindHolder then sets the text and picks background images from the
 * status. All three buttons share onClick, which passes the clicked view and the row position to
 * the listener, so the listener can tell which button was pressed.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.ExamInfoModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

public class OnlineExamHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_online_exam_ready)
    ImageButton examReadyButton;

    @BindView(R.id.item_online_exam_start)
    ImageButton examStartButton;

    @BindView(R.id.item_online_exam_singleBtn)
    ImageButton singleBtn;

    @BindView(R.id.item_online_exam_title_tv)
    TextView examTitleText;

    @BindView(R.id.item_online_exam_time_tv)
    TextView examTimeText;

    // 7 shows only the single button; other values show the ready and start buttons
    private int type;
    private ExamInfoModel examInfoModel;
    private OnRecyclerViewItemClickListener clickListener;

    public OnlineExamHolder(View itemView, OnRecyclerViewItemClickListener clickListener, int type) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        // All three buttons use this holder as their listener, including the hidden ones. The row
        // view itself gets no click handler.
        examReadyButton.setOnClickListener(this);
        examStartButton.setOnClickListener(this);
        singleBtn.setOnClickListener(this);
        this.type = type;
        // Visibility is set once here and never in bindHolder, so a holder keeps its type for its
        // whole life.
        if(this.type == 7){
            examReadyButton.setVisibility(View.GONE);
            examStartButton.setVisibility(View.GONE);
            singleBtn.setVisibility(View.VISIBLE);
        } else {
            examReadyButton.setVisibility(View.VISIBLE);
            examStartButton.setVisibility(View.VISIBLE);
            singleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindHolder(Object object) {
        examInfoModel = (ExamInfoModel) object;
        examTitleText.setText(examInfoModel.getQuestionName());
        examTimeText.setText("考试时间：" + examInfoModel.getStateTime());

        // For type 7 only singleBtn's image is chosen here: status 1 gets exam_begin, and every
        // other status gets exam_begin_dis.
        if(type == 7){
            switch (examInfoModel.getStatus()) {
                case 0:
                    singleBtn.setBackgroundResource(R.mipmap.exam_begin_dis);
                    break;

                case 1:
                    singleBtn.setBackgroundResource(R.mipmap.exam_begin);
                    break;

                default:
                    singleBtn.setBackgroundResource(R.mipmap.exam_begin_dis);
                    break;
            }
        } else {
            switch (examInfoModel.getStatus()) {
                case 2:
                    examReadyButton.setBackgroundResource(R.mipmap.exam_score_dis);
                    examStartButton.setBackgroundResource(R.mipmap.exam_paper_dis);
                    break;

                case 3:
                    examReadyButton.setBackgroundResource(R.mipmap.exam_score);
                    examStartButton.setBackgroundResource(R.mipmap.exam_paper);
                    break;
            }
        }
        // This switch runs for every type. Statuses 0 to 3 each set both images of the pair, so
        // under type 7 the hidden pair is still updated. Any other status leaves the pair with its
        // images from an earlier bind, or with the layout's defaults. Example: type 5 with status
        // 1 gives exam_ready_dis and exam_begin; type 7 with status 1 also gives singleBtn
        // exam_begin.
        switch (examInfoModel.getStatus()) {
            case 0:
                examReadyButton.setBackgroundResource(R.mipmap.exam_ready);
                examStartButton.setBackgroundResource(R.mipmap.exam_begin);
                break;

            case 1:
                examReadyButton.setBackgroundResource(R.mipmap.exam_ready_dis);
                examStartButton.setBackgroundResource(R.mipmap.exam_begin);
                break;

            case 2:
                // Not ended yet: grade and paper show disabled.
                examReadyButton.setBackgroundResource(R.mipmap.exam_score_dis);
                examStartButton.setBackgroundResource(R.mipmap.exam_paper_dis);
                break;

            case 3:
                examReadyButton.setBackgroundResource(R.mipmap.exam_score);
                examStartButton.setBackgroundResource(R.mipmap.exam_paper);
                break;
        }


    }

    @Override
    public void onClick(View v) {
        // A click is dropped if the listener is null or if NoDoubleClickUtils judges it a double
        // click.
        if (clickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
