/*
 * Shows one exam question, with its answer options as rows, and records the answer the user picks.
 * newInstance packs the question id, display number, total count and 1-based position into
 * arguments, which onCreate reads back. initEvent then builds the option adapter, fetches the
 * question from the hosting ExamActivity and fills the views. On a single-choice question a tap
 * marks one row and saves at once, while on a multiple-choice question taps toggle rows and the
 * confirm button saves the combined letters. Each save goes to the activity and to local storage,
 * then schedules an automatic move to the next question through the handler.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.QuestionItemModel;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.ui.activity.BigViewShowActivity;
import com.pelvizo.exercise.ui.activity.ExamActivity;
import com.pelvizo.exercise.ui.adapter.ExerciseAnswerAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.view.NoScrollLinearLayoutManager;
import com.pelvizo.exercise.ui.view.bigview.PhotoView;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's row-click listener, so taps on answer rows reach onItemClick with
 * the row position.
 */
public class ExamNormalFragment extends BaseFragment implements OnRecyclerViewItemClickListener{


    @BindView(R.id.fragment_exam_typeTv)
    TextView examTypeTv;

    @BindView(R.id.fragment_exam_questionTv)
    TextView examQuestionTv;

    @BindView(R.id.fragment_exam_questionImg)
    PhotoView examQuestionImg;

    private ExerciseAnswerAdapter answerAdapter;

    /**
     * Filled once in setAnswer and shared with answerAdapter; for the options A to E in order, row
     * i holds letter 'A' + i, which the selection code relies on.
     */
    private List<QuestionItemModel> answersList;

    @BindView(R.id.fragment_exam_answersRV)
    RecyclerView answersRV;

    @BindView(R.id.fragment_exam_moreEnsureTv)
    TextView moreAnswerTv;

    @BindView(R.id.fragment_exam_lastTv)
    TextView lastTv;

    @BindView(R.id.fragment_exam_nextTv)
    TextView nextTv;

    /**
     * Id of the question record; it is sent to ExamActivity and used as the itemid condition when
     * the answer is stored.
     */
    private int questionId = 0;
    //题目序号
    private int sort = 0;
    //题目总数
    private int questionAll = 0;
    //题目位置(从1开始)
    private int index = 0;

    /**
     * Null until loadQuestionModel runs in initEvent; addDatas, setAnswer and the click handlers
     * all dereference it, so they depend on that order.
     */
    private SingleQuestionModel questionModel = null;
    //题目类型
    private int questionType = 1;


    /**
     * The keys written here must match those read in onCreate; because they travel as fragment
     * arguments, a fragment the system recreates gets the same values back.
     */
    public static ExamNormalFragment newInstance(int questionid,int sort,int questionall,int index){
        Bundle bundle = new Bundle();
        bundle.putInt("questionid",questionid);
        bundle.putInt("sort",sort);
        bundle.putInt("questionall",questionall);
        bundle.putInt("index",index);
        ExamNormalFragment fragment  = new ExamNormalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since without arguments getArguments() returns
        // null here.
        questionId = getArguments().getInt("questionid");
        sort = getArguments().getInt("sort");
        questionAll = getArguments().getInt("questionall");
        index = getArguments().getInt("index");
    }

    /**
     * Nothing is deferred here; the question is loaded and shown in initEvent.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exam_normal;
    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {

        // The list starts empty and is passed to the adapter; setAnswer fills it later and calls
        // notifyDataSetChanged.
        answersList = new ArrayList<>();
        answerAdapter = new ExerciseAnswerAdapter(getContext(),answersList,this);
        answersRV.setLayoutManager(new NoScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        answersRV.setAdapter(answerAdapter);

        // loadQuestionModel must run first because addDatas and setAnswer read questionModel.
        loadQuestionModel();
        addDatas();
    }


    private void loadQuestionModel(){
        // Converts the 1-based position to the activity's 0-based list: position 3 reads
        // getSingleQuestionModel(2). The cast requires the host to be ExamActivity.
        questionModel = ((ExamActivity) getActivity()).getSingleQuestionModel(index-1);
        questionType = questionModel.getType();
    }

    private void addDatas(){
        // The image view is only made visible for a non-null, non-empty URL; otherwise it keeps
        // the visibility from the layout.
        if (questionModel.getImgUrl() != null && !questionModel.getImgUrl().equals("")){
            examQuestionImg.setVisibility(View.VISIBLE);
            GlideUtils.show(getContext(),questionModel.getImgUrl(),examQuestionImg);
        }
        // The confirm button appears only for multiple choice, because single choice saves on the
        // tap itself; a type other than 1 or 2 leaves the label and button as the layout sets
        // them.
        if (questionModel.getType() == 1){
            examTypeTv.setText("单选题");
            moreAnswerTv.setVisibility(View.GONE);
        }else
        if (questionModel.getType() == 2){
            examTypeTv.setText("多选题");
            moreAnswerTv.setVisibility(View.VISIBLE);
        }

        // For sort 5 the text becomes the run of leading spaces followed by "5. " and the question
        // text.
        examQuestionTv.setText("              " + sort + ". " + notNull(questionModel.getQuestion()));
        setAnswer();

        // Because of the else-if, index 1 of a single-question set hides only the previous button,
        // which is why the check below also hides next.
        if (index == 1){
            lastTv.setVisibility(View.GONE);
        }else
        if (index == questionAll){
            nextTv.setVisibility(View.GONE);
        }

        // For index 1 of 1 the branch above hid only lastTv; this block hides both buttons.
        if(questionAll == 1){
            lastTv.setVisibility(View.GONE);
            nextTv.setVisibility(View.GONE);
        }
    }

    private void setAnswer(){

        List<SingleQuestionModel.OptionBean> optionList = new ArrayList<>();
        optionList.addAll(questionModel.getOption());

        // Options with a key other than A to E match no case and get no row.
        for (SingleQuestionModel.OptionBean bean : optionList){
            switch (bean.getK()){
                case "A":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_a_nor,bean.getK(),bean.getV(),false));
                    break;
                case "B":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_b_nor,bean.getK(),bean.getV(),false));
                    break;
                case "C":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_c_nor,bean.getK(),bean.getV(),false));
                    break;
                case "D":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_d_nor,bean.getK(),bean.getV(),false));
                    break;
                case "E":
                    answersList.add(new QuestionItemModel(R.mipmap.exer_e_nor,bean.getK(),bean.getV(),false));
                    break;
            }
        }

        // Each letter of the stored result marks and selects one row. For example, "AC" marks rows 0
        // and 2, so a multiple-choice confirm keeps them.
        // This assumes the options arrive as A, B, C... in order with none skipped, so a letter's
        // position matches its row.
        if (questionModel.getResult() != null && !questionModel.getResult().equals("")){
            char[] resultArr = questionModel.getResult().toCharArray();
            for (char c : resultArr){
                switch (String.valueOf(c)){
                    case "A":
                        answersList.get(0).setIcon(R.mipmap.exer_answer_r);
                        answersList.get(0).setSelect(true);
                        break;
                    case "B":
                        answersList.get(1).setIcon(R.mipmap.exer_answer_r);
                        answersList.get(1).setSelect(true);
                        break;
                    case "C":
                        answersList.get(2).setIcon(R.mipmap.exer_answer_r);
                        answersList.get(2).setSelect(true);
                        break;
                    case "D":
                        answersList.get(3).setIcon(R.mipmap.exer_answer_r);
                        answersList.get(3).setSelect(true);
                        break;
                    case "E":
                        answersList.get(4).setIcon(R.mipmap.exer_answer_r);
                        answersList.get(4).setSelect(true);
                        break;
                }
            }
        }

        // One refresh after all rows are built and marked, covering both the options and the
        // restored answer.
        answerAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.fragment_exam_questionImg,R.id.fragment_exam_lastTv,R.id.fragment_exam_moreEnsureTv,R.id.fragment_exam_nextTv})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.fragment_exam_questionImg:
                Intent intent = new Intent(getContext(), BigViewShowActivity.class);
                intent.putExtra("imgUrl",questionModel.getImgUrl());
                intent.putExtra("bigInfo",examQuestionImg.getInfo());
                startActivity(intent);
                break;

            case R.id.fragment_exam_lastTv:
                // Drops any automatic move still pending from a save, so a manual tap within the
                // 500 ms does not move twice.
                handler.removeMessages(1);
                ((ExamActivity)getActivity()).setpToLast();
                break;

            // Collects the toggled rows as letters; an empty selection is rejected in saveAnswer
            // with a message.
            case R.id.fragment_exam_moreEnsureTv:
                saveAnswer(getMultipleAnswers());
                break;

            case R.id.fragment_exam_nextTv:
                handler.removeMessages(1);
                ((ExamActivity)getActivity()).setpToNext();
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Single choice saves on every tap, multiple choice only toggles; any other type ignores
        // taps.
        if (questionType == 1){
            judgeAnswerSingle(position);
        }else
        if (questionType == 2){
            judgeAnswerMultiple(position);
        }
    }


    //保存答案
    private void saveAnswer(String answer){
        // The message asks the user to pick at least one answer; nothing is sent or stored in that
        // case.
        if (answer.equals("")){
            toast("至少选择一个答案");
        }else {
            ((ExamActivity)getActivity()).saveAnswer(sort,answer,index-1,questionId);

            // After ExamActivity has the answer, a fresh model holding only the result is written
            // through updateAll with questionId as the itemid condition, then the activity is told
            // to refresh the state for this display number.
            SingleQuestionModel model = new SingleQuestionModel();
            model.setResult(answer);
            model.updateAll("itemid = ?",String.valueOf(questionId));

            ((ExamActivity)getActivity()).notifyQuestionState(sort);
            // Moves to the next question after 500 ms, so the marked choice is visible first. A turn
            // still pending from an earlier tap is dropped, so the page turns once.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1,500);
        }
    }

    //单选题答案判定
    private void judgeAnswerSingle(int position){
        // Stays empty if the tapped key is not A to E, in which case saveAnswer shows the message
        // instead of saving.
        String localAnswer = "";
        // Every row first gets back its plain letter icon so only the tapped row shows the mark;
        // select flags are left unchanged in single-choice mode.
        for (QuestionItemModel model : answersList){
            switch (model.getKey()){
                case "A":
                    model.setIcon(R.mipmap.exer_a_nor);
                    break;
                case "B":
                    model.setIcon(R.mipmap.exer_b_nor);
                    break;
                case "C":
                    model.setIcon(R.mipmap.exer_c_nor);
                    break;
                case "D":
                    model.setIcon(R.mipmap.exer_d_nor);
                    break;
                case "E":
                    model.setIcon(R.mipmap.exer_e_nor);
                    break;
            }
        }


        // The row's key becomes the answer; tapping the row with key "C" gives "C".
        switch (answersList.get(position).getKey()){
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

        // The marked icon is drawn before saving, so the choice is visible during the 500 ms delay
        // before the next question.
        answersList.get(position).setIcon(R.mipmap.exer_answer_r);
        answerAdapter.notifyDataSetChanged();
        saveAnswer(localAnswer);
    }

    //多选题答案判定
    private void judgeAnswerMultiple(int position){
        // The key picks the row by its letter, so key "C" toggles row 2. A selected row is cleared
        // and gets its letter icon back; an unselected row is selected and marked.
        switch (answersList.get(position).getKey()){
            case "A":
                if (answersList.get(0).isSelect()){
                    answersList.get(0).setSelect(false);
                    answersList.get(0).setIcon(R.mipmap.exer_a_nor);
                }else{
                    answersList.get(0).setSelect(true);
                    answersList.get(0).setIcon(R.mipmap.exer_answer_r);
                }
                break;
            case "B":
                if (answersList.get(1).isSelect()){
                    answersList.get(1).setSelect(false);
                    answersList.get(1).setIcon(R.mipmap.exer_b_nor);
                }else{
                    answersList.get(1).setSelect(true);
                    answersList.get(1).setIcon(R.mipmap.exer_answer_r);
                }
                break;
            case "C":
                if (answersList.get(2).isSelect()){
                    answersList.get(2).setSelect(false);
                    answersList.get(2).setIcon(R.mipmap.exer_c_nor);
                }else{
                    answersList.get(2).setSelect(true);
                    answersList.get(2).setIcon(R.mipmap.exer_answer_r);
                }
                break;
            case "D":
                if (answersList.get(3).isSelect()){
                    answersList.get(3).setSelect(false);
                    answersList.get(3).setIcon(R.mipmap.exer_d_nor);
                }else{
                    answersList.get(3).setSelect(true);
                    answersList.get(3).setIcon(R.mipmap.exer_answer_r);
                }
                break;
            case "E":
                if (answersList.get(4).isSelect()){
                    answersList.get(4).setSelect(false);
                    answersList.get(4).setIcon(R.mipmap.exer_e_nor);
                }else{
                    answersList.get(4).setSelect(true);
                    answersList.get(4).setIcon(R.mipmap.exer_answer_r);
                }
                break;
        }
        // Nothing is saved here; the answer is stored only when the confirm button is pressed.
        answerAdapter.notifyDataSetChanged();
    }

    //多选题答案获取
    private String getMultipleAnswers(){
        String localAnswer = "";
        // Letters come from row positions in ascending order, not tap order: selecting row 3 and
        // then row 0 gives "AD". Rows past index 4 add nothing.
        for (int i = 0;i < answersList.size();i++){
            if (answersList.get(i).isSelect()){
                switch (i){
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


    /**
     * Any message that arrives moves to the next question; msg.what is not checked. The message can
     * arrive after the fragment has left its activity, and a null activity then ends the call.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            ((ExamActivity) getActivity()).setpToNext();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session in both the Umeng and Baidu statistics, keyed by the class name;
        // onResume starts it again with the same key.
        MobclickAgent.onPageEnd(getClass().getName());
        StatService.onPageEnd(getContext(),getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        StatService.onPageStart(getContext(),getClass().getName());
    }
}
