/*
 * Row holder for one answer option of an exercise question: bindHolder sets the option's icon and
 * text from a QuestionItemModel. Clicks are handled through an RxView click stream throttled to
 * one per second, and each accepted click reports the row view and its adapter position to the
 * listener passed to the constructor.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionItemModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ExerciseAnswerHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.item_exercise_answer_icon)
    ImageView icon;
    @BindView(R.id.item_exercise_answer_content)
    TextView content;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public ExerciseAnswerHolder(final View itemView, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        // This listener does not last: when RxView.clicks is subscribed just below, it installs
        // its own OnClickListener on the same view, so the empty onClick at the end never receives
        // these taps.
        itemView.setOnClickListener(this);
        RxView.clicks(itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // getAdapterPosition is read when the tap arrives, so the listener gets
                        // the row's current position even if items have moved since it was bound.
                        ExerciseAnswerHolder.this.onRecyclerViewItemClickListener.onItemClick(itemView, getAdapterPosition());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bindHolder(Object item) {
        QuestionItemModel model = (QuestionItemModel) item;
        // getIcon() is used as a drawable resource id and applied as the view's background, not as
        // its image content.
        icon.setBackgroundResource(model.getIcon());
        content.setText(model.getContent());
    }

    @Override
    public void onClick(View view) {

    }
}
