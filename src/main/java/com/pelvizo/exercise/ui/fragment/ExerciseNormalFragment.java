/*
 * Shows one exercise question from the hosting ExerciseActivity, lets the user answer it, and
 * marks the options as right or wrong. The arguments from newInstance carry the question's 1-based
 * position, which initEvent uses to fetch the question model from the activity. addDatas and
 * setAnswer then fill in the text, image and option rows, and they apply the final marking to
 * questions that are already answered or shown in review mode. A single-choice question is judged
 * on the first tap, while a multiple-choice question toggles selections until the confirm button
 * is pressed. Each judged answer is saved through the activity and to the stored question row, and
 * it is counted as right or wrong on the activity. A right answer schedules a move to the next
 * question after 500 ms, unless the user navigates first.
 */
package com.pelvizo.exercise.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionItemModel;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.ui.activity.BigViewShowActivity;
import com.pelvizo.exercise.ui.activity.ExerciseActivity;
import com.pelvizo.exercise.ui.adapter.ExerciseAnswerAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.view.NoScrollLinearLayoutManager;
import com.pelvizo.exercise.ui.view.bigview.PhotoView;
import com.pelvizo.exercise.util.ShowLog;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself to the answer adapter as its OnRecyclerViewItemClickListener, so
 * option taps are meant to reach onItemClick below.
 */
public class ExerciseNormalFragment extends BaseFragment implements OnRecyclerViewItemClickListener {
    @BindView(R.id.fragment_exercise_questionTv)
    TextView exerciseQuestionTv;
    @BindView(R.id.fragment_exercise_answersRV)
    RecyclerView exerciseAnswersRV;
    @BindView(R.id.fragment_exercise_nextTv)
    TextView nextTv;
    @BindView(R.id.fragment_exercise_lastTv)
    TextView lastTv;
    @BindView(R.id.fragment_exercise_moreEnsureTv)
    TextView exerciseMoreEnsureTv;
    @BindView(R.id.fragment_exercise_analysisTv)
    TextView analysisTv;
    @BindView(R.id.fragment_exercise_rightAnswerTv)
    TextView rightAnswerTv;
    @BindView(R.id.fragment_exercise_analysisLayout)
    LinearLayout analysisLayout;
    @BindView(R.id.fragment_exercise_questionImg)
    PhotoView exerciseQuestionImg;
    @BindView(R.id.fragment_exercise_typeTv)
    TextView exerciseTypeTv;

    /**
     * This is the question row id, used only as the itemid condition when the result is written in
     * saveAnswer.
     */
    private int questionId = 0;
    /**
     * This is the number printed before the question text, and it is also passed to the activity
     * when an answer is saved.
     */
    private int sort = 0;
    /**
     * The total number of questions; it is compared with index to grey out the next button on the
     * last question and to hide both navigation buttons when there is only one question.
     */
    private int questionCount = 0;
    /**
     * This is the 1-based position of the question; index - 1 is the 0-based slot used with the
     * activity, so index 3 reads and saves slot 2.
     */
    private int index = 0;

    private ExerciseAnswerAdapter answerAdapter;
    /**
     * This list holds one row per option, and rows 0 to 4 are expected to hold A to E, because
     * every icon change below finds a letter's row through that fixed position.
     */
    private List<QuestionItemModel> answersList;
    private SingleQuestionModel questionModel = null;
    /**
     * It is replaced by the model's type in initEvent when a model is found.
     */
    private int questionType = 1;//试题类型,默认为单选题型
    /**
     * This flag gates only single-choice taps; multiple-choice taps are gated by whether the
     * confirm button is visible.
     */
    private boolean canSelect = true;

    /**
     * Only this factory sets the argument keys that onCreate reads; a fragment built with the
     * plain constructor has no arguments, and getArguments() in onCreate would return null.
     */
    public static ExerciseNormalFragment newInstance(int questionId, int sort, int questionCount, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("questionid", questionId);
        bundle.putInt("sort", sort);
        bundle.putInt("questioncount", questionCount);
        bundle.putInt("index", index);
        ExerciseNormalFragment fragment = new ExerciseNormalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written in newInstance exactly, or getInt falls back to
        // 0.
        questionId = getArguments().getInt("questionid");
        sort = getArguments().getInt("sort");
        questionCount = getArguments().getInt("questioncount");
        index = getArguments().getInt("index");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exercise_normal;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Each call resets the lock and builds a fresh option list, so a rebuilt view starts
        // unanswered until setAnswer re-applies any stored result.
        canSelect = true;
        answersList = new ArrayList<>();
        // The list instance given to the adapter is the one filled and changed below, and every
        // change is followed by notifyDataSetChanged.
        answerAdapter = new ExerciseAnswerAdapter(getContext(), answersList, this);
        exerciseAnswersRV.setLayoutManager(new NoScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        exerciseAnswersRV.setAdapter(answerAdapter);
        exerciseAnswersRV.setHasFixedSize(true);

        // The host must be an ExerciseActivity or this cast throws; index - 1 turns the 1-based
        // position into the activity's slot, and when no model comes back the views stay as laid
        // out with no options.
        questionModel = ((ExerciseActivity) getActivity()).getSingleQuestionModel(index - 1);
        if (questionModel != null) {
            questionType = questionModel.getType();
            addDatas();
        }
    }

    //将单个试题全部数据交给questionModel处理即可，不需要再multiQuestionModel处加载数据
    private void addDatas() {
        // The image is loaded only for a non-null, non-empty URL; otherwise the view keeps the
        // visibility set in its layout.
        if (!(questionModel.getImgUrl() == null || questionModel.getImgUrl().equals(""))) {
            exerciseQuestionImg.setVisibility(View.VISIBLE);
            GlideUtils.show(getContext(), questionModel.getImgUrl(), exerciseQuestionImg);
        }
        // For types other than 1 and 2, the type label and the confirm button are left untouched.
        if (questionModel.getType() == 1) {//单选
            exerciseTypeTv.setText("单选题");
            exerciseMoreEnsureTv.setVisibility(View.GONE);
        } else if (questionModel.getType() == 2) {//多选
            exerciseTypeTv.setText("多选题");
            exerciseMoreEnsureTv.setVisibility(View.VISIBLE);
        }
        // With sort 5 and question "X", the text is the run of leading spaces followed by "5. X".
        exerciseQuestionTv.setText("              " + sort + ". " + notNull(questionModel.getQuestion()));
        setAnswer();
        rightAnswerTv.setText(notNull(questionModel.getAnswer()));
        analysisTv.setText(notNull(questionModel.getAnalysis()));

        // When index is 1 the previous button is greyed; otherwise, when index equals
        // questionCount, the next button is greyed.
        if (index == 1) {//第一题
            lastTv.setBackgroundResource(R.drawable.online_exam_button_bg_gray);
        } else if (index == questionCount) {//最后一题
            nextTv.setBackgroundResource(R.drawable.online_exam_button_bg_gray);
        }

        // With a single question, index 1 takes the first branch above, and both buttons are
        // hidden here anyway.
        if (questionCount == 1) {
            lastTv.setVisibility(View.GONE);
            nextTv.setVisibility(View.GONE);
        }
    }

    //设置题目选项
    private void setAnswer() {
        List<SingleQuestionModel.OptionBean> optionList;
        optionList = new ArrayList<>();
        optionList.addAll(questionModel.getOption());
        for (SingleQuestionModel.OptionBean model : optionList) {
            // Option keys other than A to E add no row.
            switch (model.getK()) {
                case "A":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_a_nor, model.getK(), model.getV(), false));
                    break;
                case "B":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_b_nor, model.getK(), model.getV(), false));
                    break;
                case "C":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_c_nor, model.getK(), model.getV(), false));
                    break;
                case "D":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_d_nor, model.getK(), model.getV(), false));
                    break;
                case "E":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_e_nor, model.getK(), model.getV(), false));
                    break;
            }
        }
        // A stored result means the question was answered earlier, so selection is locked, confirm
        // is hidden, and the marking is redone from the stored result against the correct answer,
        // with code 22 treated as right and 23 as wrong.
        if (!(questionModel.getResult() == null || questionModel.getResult().equals(""))) {//已做遍的题目
            canSelect = false;
            exerciseMoreEnsureTv.setVisibility(View.GONE);
            if (questionType == 1) {//单选题
                switch (ExerciseActivity.isRightAnswer(questionModel.getResult(), questionModel.getAnswer())) {
                    case 22://正确
                        changeSingleIcon(questionModel.getResult(), 22);
                        break;
                    // For example, with stored result "B" and answer "D", row 1 gets the wrong
                    // icon, row 3 gets the right icon, and the analysis is shown.
                    case 23://错误
                        analysisLayout.setVisibility(View.VISIBLE);
                        changeSingleIcon(questionModel.getResult(), 23);
                        changeSingleIcon(questionModel.getAnswer(), 22);    //选项变色
                        break;
                }
            } else if (questionType == 2) {//多选题
                switch (ExerciseActivity.isRightAnswer(questionModel.getResult(), questionModel.getAnswer())) {
                    case 22://正确
                        setMultipleRightIcon(questionModel.getResult());
                        break;
                    // For a wrong multiple-choice answer, setMultipleWrongIcon marks both the
                    // missed correct options and each pick.
                    case 23://错误
                        analysisLayout.setVisibility(View.VISIBLE);
                        setMultipleWrongIcon(questionModel.getResult(), questionModel.getAnswer());
                        break;
                }
            }
        } else {
            // An unanswered question in review mode with a known answer is locked, its analysis is
            // shown, and each correct letter gets its pressed icon; answer "AC" marks rows 0 and
            // 2.
            if (((ExerciseActivity) getActivity()).getqType() == ExerciseActivity.EXAM_REVIEW && questionModel.getAnswer() != null) {//查看模式，显示正确答案
                canSelect = false;
                exerciseMoreEnsureTv.setVisibility(View.GONE);
                analysisLayout.setVisibility(View.VISIBLE);
                char[] answerChar = questionModel.getAnswer().toCharArray();
                for (char answer : answerChar) {
                    switch (String.valueOf(answer)) {
                        case "A":
                            answersList.get(0).setIcon(R.mipmap.exer_a_pre);
                            break;
                        case "B":
                            answersList.get(1).setIcon(R.mipmap.exer_b_pre);
                            break;
                        case "C":
                            answersList.get(2).setIcon(R.mipmap.exer_c_pre);
                            break;
                        case "D":
                            answersList.get(3).setIcon(R.mipmap.exer_d_pre);
                            break;
                        case "E":
                            answersList.get(4).setIcon(R.mipmap.exer_e_pre);
                            break;
                    }
                }
            }
        }
        // The list is refreshed once, after all rows are built and marked.
        answerAdapter.notifyDataSetChanged();
    }

    private void loadQuestionModel() {
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Butter Knife binds this handler to the four listed views.
     */
    @OnClick({R.id.fragment_exercise_lastTv, R.id.fragment_exercise_nextTv, R.id.fragment_exercise_moreEnsureTv, R.id.fragment_exercise_questionImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_exercise_lastTv:
                // Removing the pending auto-advance message keeps it from causing a second move
                // after this manual one.
                handler.removeMessages(1);
                ((ExerciseActivity) getActivity()).setpToLast();
                break;
            case R.id.fragment_exercise_nextTv:
                handler.removeMessages(1);
                ((ExerciseActivity) getActivity()).setpToNext();
                break;
            case R.id.fragment_exercise_moreEnsureTv:
                checkTypeMoreRW();
                break;
            case R.id.fragment_exercise_questionImg:
                // The image opens in a larger view, which receives the URL and the value returned
                // by the PhotoView's getInfo().
                Intent intent = new Intent(getContext(), BigViewShowActivity.class);
                intent.putExtra("imgUrl", questionModel.getImgUrl());
                intent.putExtra("bigInfo", exerciseQuestionImg.getInfo());
                startActivity(intent);
                break;
        }
    }

    //答对后延时跳转到下一题
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message arrives 500 ms after a right answer; if the fragment has been detached
            // by then, getActivity() is null and nothing happens.
            if (getActivity() == null) {
                return;
            }
            ((ExerciseActivity) getActivity()).setpToNext();
        }
    };

    /**
     * 选项点击回调
     */
    @Override
    public void onItemClick(View itemView, int position) {
        // In single-choice mode only the first tap is judged, because judging clears canSelect; in
        // multiple-choice mode every tap goes to judgeAnswerMultiple, which does its own check.
        if (questionType == 1) {//单选题型，已答过则不响应
            if (canSelect) {
                judgeAnswerSingle(position);
            }
        } else if (questionType == 2) {//多选题型
            judgeAnswerMultiple(position);
        }
    }

    //单选题型判断对错
    private void judgeAnswerSingle(int position) {
        // The lock is set before anything else, so a second tap cannot be judged again.
        canSelect = false;
        String localAnswer = "";
        // The key maps to the same letter, and a key outside A to E leaves an empty string that is
        // still saved and judged.
        switch (answersList.get(position).getKey()) {
            case "A":
                localAnswer = "A";
                break;
            case "B":
                localAnswer = "B";
                break;
            case "C":
                localAnswer = "C";
                break;
            case "D":
                localAnswer = "D";
                break;
            case "E":
                localAnswer = "E";
                break;
        }
        // The answer is saved before judging, so the result is stored whether it turns out right
        // or wrong.
        saveAnswer(localAnswer);
        ShowLog.i("answer", "local = " + localAnswer + "   an = " + questionModel.getAnswer());
        switch (ExerciseActivity.isRightAnswer(localAnswer, questionModel.getAnswer())) {
            // A right answer raises the activity's right count, marks the tapped row, and posts
            // message 1 after 500 ms to advance.
            case 22:
                ((ExerciseActivity) getActivity()).doRightCountPlus();
                changeSingleIcon(localAnswer, 22);
                handler.sendEmptyMessageDelayed(1, 500);//跳转到下一题
                break;
            // A wrong answer raises the wrong count and shows the analysis; for example, a tap on
            // B when the answer is D marks row 1 wrong and row 3 right.
            case 23:
                ((ExerciseActivity) getActivity()).doWrongCountPlus();
                analysisLayout.setVisibility(View.VISIBLE);
                changeSingleIcon(localAnswer, 23);
                changeSingleIcon(questionModel.getAnswer(), 22);    //选项变色
                break;
        }
    }

    //单选题选项变色
    private void changeSingleIcon(String answer, int state) {
        // The answer must be one letter from A to E, which picks row 0 to 4; state 22 sets the
        // right icon, 23 sets the wrong icon, and any other state changes nothing but still
        // refreshes.
        switch (state) {
            case 22://正确
                switch (answer) {
                    case "A":
                        answersList.get(0).setIcon(R.mipmap.exer_answer_r);
                        break;
                    case "B":
                        answersList.get(1).setIcon(R.mipmap.exer_answer_r);
                        break;
                    case "C":
                        answersList.get(2).setIcon(R.mipmap.exer_answer_r);
                        break;
                    case "D":
                        answersList.get(3).setIcon(R.mipmap.exer_answer_r);
                        break;
                    case "E":
                        answersList.get(4).setIcon(R.mipmap.exer_answer_r);
                        break;
                }
                break;
            case 23://错误
                switch (answer) {
                    case "A":
                        answersList.get(0).setIcon(R.mipmap.exer_answer_w);
                        break;
                    case "B":
                        answersList.get(1).setIcon(R.mipmap.exer_answer_w);
                        break;
                    case "C":
                        answersList.get(2).setIcon(R.mipmap.exer_answer_w);
                        break;
                    case "D":
                        answersList.get(3).setIcon(R.mipmap.exer_answer_w);
                        break;
                    case "E":
                        answersList.get(4).setIcon(R.mipmap.exer_answer_w);
                        break;
                }
                break;
        }
        answerAdapter.notifyDataSetChanged();
    }

    //多选题型判断选择某一答案,点击事件回调
    private void judgeAnswerMultiple(int position) {
        // The confirm button is visible only while a multiple-choice question is unanswered; it is
        // hidden after confirming or when the question is loaded already answered, so taps are
        // ignored then.
        if (!(exerciseMoreEnsureTv.getVisibility() == View.VISIBLE)) {//没有“确认”选项，表明该题已经做过了
            return;
        }
        // Each tap toggles its row: a newly selected row shows the right icon, and a deselected
        // row goes back to its letter's normal icon.
        switch (answersList.get(position).getKey()) {
            case "A":
                if (answersList.get(0).isSelect()) {//如果已经被选中
                    answersList.get(0).setSelect(false);
                    answersList.get(0).setIcon(R.mipmap.exer_a_nor);
                } else {
                    answersList.get(0).setSelect(true);
                    answersList.get(0).setIcon(R.mipmap.exer_answer_r);
                }
                break;
            case "B":
                if (answersList.get(1).isSelect()) {//如果已经被选中
                    answersList.get(1).setSelect(false);
                    answersList.get(1).setIcon(R.mipmap.exer_b_nor);
                } else {
                    answersList.get(1).setSelect(true);
                    answersList.get(1).setIcon(R.mipmap.exer_answer_r);
                }
                break;
            case "C":
                if (answersList.get(2).isSelect()) {//如果已经被选中
                    answersList.get(2).setSelect(false);
                    answersList.get(2).setIcon(R.mipmap.exer_c_nor);
                } else {
                    answersList.get(2).setSelect(true);
                    answersList.get(2).setIcon(R.mipmap.exer_answer_r);
                }
                break;
            case "D":
                if (answersList.get(3).isSelect()) {//如果已经被选中
                    answersList.get(3).setSelect(false);
                    answersList.get(3).setIcon(R.mipmap.exer_d_nor);
                } else {
                    answersList.get(3).setSelect(true);
                    answersList.get(3).setIcon(R.mipmap.exer_answer_r);
                }
                break;
            case "E":
                if (answersList.get(4).isSelect()) {//如果已经被选中
                    answersList.get(4).setSelect(false);
                    answersList.get(4).setIcon(R.mipmap.exer_e_nor);
                } else {
                    answersList.get(4).setSelect(true);
                    answersList.get(4).setIcon(R.mipmap.exer_answer_r);
                }
                break;
        }
        answerAdapter.notifyDataSetChanged();
    }

    //多选题型确认答案
    private void checkTypeMoreRW() {
        String localAnswer = getMultipleAnswers();
        // With nothing selected, the user is prompted, nothing is saved, and the confirm button
        // stays for another try.
        if (localAnswer.equals("")) {
            toast("请选择您的答案");
        } else {
            // Hiding the confirm button also makes judgeAnswerMultiple ignore further taps.
            exerciseMoreEnsureTv.setVisibility(View.GONE);
            saveAnswer(localAnswer);
            switch (ExerciseActivity.isRightAnswer(localAnswer, questionModel.getAnswer())) {
                // A right answer is counted, its rows are marked, and an advance to the next
                // question is posted after 500 ms.
                case 22:
                    ((ExerciseActivity) getActivity()).doRightCountPlus();
                    setMultipleRightIcon(localAnswer);
                    handler.sendEmptyMessageDelayed(1, 500);//跳转到下一题
                    break;
                // A wrong answer is counted, the analysis is shown, and both missed and picked
                // options are marked.
                case 23:
                    ((ExerciseActivity) getActivity()).doWrongCountPlus();
                    analysisLayout.setVisibility(View.VISIBLE);
                    setMultipleWrongIcon(localAnswer, questionModel.getAnswer());
                    break;
            }
        }
    }

    //获取用户答案
    private String getMultipleAnswers() {
        // The string is built in row order, whatever the tap order: selecting C and then A gives
        // "AC", and selected rows past the fifth add nothing.
        String localAnswer = "";
        for (int i = 0; i < answersList.size(); i++) {
            if (answersList.get(i).isSelect()) {
                switch (i) {
                    case 0:
                        localAnswer += "A";
                        break;
                    case 1:
                        localAnswer += "B";
                        break;
                    case 2:
                        localAnswer += "C";
                        break;
                    case 3:
                        localAnswer += "D";
                        break;
                    case 4:
                        localAnswer += "E";
                        break;
                }
            }
        }
        return localAnswer;
    }

    //设置多选题答案显示--正确答案
    private void setMultipleRightIcon(String localAnswer) {
        // Each letter in the given string gets the right icon on its row; this method does not
        // refresh the adapter itself, and setAnswer refreshes once after calling it.
        char[] answerChar = localAnswer.toCharArray();
        for (char answer : answerChar) {
            switch (String.valueOf(answer)) {
                case "A":
                    answersList.get(0).setIcon(R.mipmap.exer_answer_r);
                    break;
                case "B":
                    answersList.get(1).setIcon(R.mipmap.exer_answer_r);
                    break;
                case "C":
                    answersList.get(2).setIcon(R.mipmap.exer_answer_r);
                    break;
                case "D":
                    answersList.get(3).setIcon(R.mipmap.exer_answer_r);
                    break;
                case "E":
                    answersList.get(4).setIcon(R.mipmap.exer_answer_r);
                    break;
            }
        }
    }

    //设置多选题答案显示--错误答案
    private void setMultipleWrongIcon(String localAnswer, String rightAnswer) {
        // The order matters: the correct letters first get their pressed icons, then the user's
        // picks overwrite them. With right answer "AB" and picks "BC", A stays pressed as a missed
        // option, B shows right and C shows wrong.
        setMultipleRightAnswerNoSelected(rightAnswer);
        char[] answerChar = localAnswer.toCharArray();
        for (char answer : answerChar) {
            switch (String.valueOf(answer)) {
                case "A":
                    // The check is letter membership, so the order of letters in either string
                    // does not matter.
                    if (rightAnswer.contains(String.valueOf(answer))) {
                        answersList.get(0).setIcon(R.mipmap.exer_answer_r);
                    } else {
                        answersList.get(0).setIcon(R.mipmap.exer_answer_w);
                    }
                    break;
                case "B":
                    if (rightAnswer.contains(String.valueOf(answer))) {
                        answersList.get(1).setIcon(R.mipmap.exer_answer_r);
                    } else {
                        answersList.get(1).setIcon(R.mipmap.exer_answer_w);
                    }
                    break;
                case "C":
                    if (rightAnswer.contains(String.valueOf(answer))) {
                        answersList.get(2).setIcon(R.mipmap.exer_answer_r);
                    } else {
                        answersList.get(2).setIcon(R.mipmap.exer_answer_w);
                    }
                    break;
                case "D":
                    if (rightAnswer.contains(String.valueOf(answer))) {
                        answersList.get(3).setIcon(R.mipmap.exer_answer_r);
                    } else {
                        answersList.get(3).setIcon(R.mipmap.exer_answer_w);
                    }
                    break;
                case "E":
                    if (rightAnswer.contains(String.valueOf(answer))) {
                        answersList.get(4).setIcon(R.mipmap.exer_answer_r);
                    } else {
                        answersList.get(4).setIcon(R.mipmap.exer_answer_w);
                    }
                    break;
            }
        }
        answerAdapter.notifyDataSetChanged();
    }

    //多选题答案显示：把正确答案不相交的选项显示到界面上
    private void setMultipleRightAnswerNoSelected(String rightAnser) {
        // A null answer, or a letter with no matching row, throws here; the exception is caught
        // and shown as a toast, and the icons already set are kept.
        try {
            char[] answerChar = rightAnser.toCharArray();
            for (char answer : answerChar) {
                switch (String.valueOf(answer)) {
                    case "A":
                        answersList.get(0).setIcon(R.mipmap.exer_a_pre);
                        break;
                    case "B":
                        answersList.get(1).setIcon(R.mipmap.exer_b_pre);
                        break;
                    case "C":
                        answersList.get(2).setIcon(R.mipmap.exer_c_pre);
                        break;
                    case "D":
                        answersList.get(3).setIcon(R.mipmap.exer_d_pre);
                        break;
                    case "E":
                        answersList.get(4).setIcon(R.mipmap.exer_e_pre);
                        break;
                }
            }
        } catch (Exception e) {
            toast("数据错误，请稍后重试");
        }
    }

    //保存答案到本地
    private void saveAnswer(String answer) {
        ((ExerciseActivity) getActivity()).saveAnswer(sort, answer, index - 1);
        // Besides passing sort, the answer and the 0-based slot to the activity, a new model with
        // only its result set is passed to updateAll with the condition itemid = questionId, so
        // the stored row for this question gets the answer.
        SingleQuestionModel model = new SingleQuestionModel();
        model.setResult(answer);
        model.updateAll("itemid = ?", String.valueOf(questionId));
    }
}
