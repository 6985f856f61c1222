/*
 * Shows one case-analysis exam question, loaded from the LitePal database by its item id, with at
 * most one image and an expandable list that has one group per option. Each group has a single
 * child that holds the user's answer. Answers typed into the adapter, or dictated through the
 * iFlytek recognizer dialog, update the in-memory group list and are written back to the
 * ResultsBean rows that match the question id and option key. The previous, next and confirm
 * buttons cast the host to ExamActivity and call into it. onCreate reads the arguments set by
 * newInstance, and initEvent must call loadQuestionModel before it reads singleQuestionModel.
 */
package com.pelvizo.exercise.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.CaseAnswerModel;
import com.pelvizo.exercise.data.model.CaseQuestionChildModel;
import com.pelvizo.exercise.data.model.CaseQuestionGroupModel;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.ui.activity.BigViewShowActivity;
import com.pelvizo.exercise.ui.activity.ExamActivity;
import com.pelvizo.exercise.ui.adapter.CaseExerciseFragmentPhotoViewAdapter;
import com.pelvizo.exercise.ui.adapter.CaseQuestionAnswerExpandAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.listener.OnCaseQuestionEditChangeListener;
import com.pelvizo.exercise.ui.listener.OnCaseQuestionVoiceClickListener;
import com.pelvizo.exercise.ui.listener.OnPhotoViewItemClickListener;
import com.pelvizo.exercise.ui.view.NoScrollExpandableListView;
import com.pelvizo.exercise.ui.view.NoScrollLinearLayoutManager;
import com.pelvizo.exercise.ui.view.bigview.Info;
import com.pelvizo.exercise.util.IFlyUtil;
import com.pelvizo.exercise.util.ShowLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 描  述：答题之案例分析fragment
 */

public class CaseExamFragment extends BaseFragment implements OnPhotoViewItemClickListener, OnCaseQuestionEditChangeListener, OnCaseQuestionVoiceClickListener {

    @BindView(R.id.fragment_exam_case_imgsRecyclerView)
    RecyclerView questionImgsRv;
    @BindView(R.id.fragment_exam_case_answerExpandableListView)
    NoScrollExpandableListView answerExpandableListView;
    @BindView(R.id.fragment_exam_case_questionTv)
    TextView questionTv;
    @BindView(R.id.fragment_exam_case_nextTv)
    TextView nextTv;
    @BindView(R.id.fragment_exam_case_lastTv)
    TextView lastTv;
    private CaseExerciseFragmentPhotoViewAdapter questionImgAdapter;
    private List<String> questionImgsList;
    private CaseQuestionAnswerExpandAdapter questionExpandAdapter;
    /**
     * Group i pairs option i with result i. Each group's child list holds exactly one entry, and
     * every reader uses index 0.
     */
    private List<CaseQuestionGroupModel> questionModelList;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUESTAUDIOPERMISSION = 31;

    private int questionId = 0;//保存当前题的id
    private int sort = 0;//保存当前所待的题的序号
    private int questionAll = 0;//保存题集合大小
    /**
     * Treated as a 1-based position. A value of 1 greys out the previous button, and a value equal
     * to questionAll greys out the next button.
     */
    private int index = 0;//判断当前是第一题还是最后一题

    private SingleQuestionModel singleQuestionModel = null;

    /**
     * The bundle keys written here must match the ones read back in onCreate. Creating the
     * fragment any other way leaves getArguments null.
     */
    public static CaseExamFragment newInstance(int questionId, int sort, int questionAll, int index) {
        Bundle args = new Bundle();
        args.putInt("questionid", questionId);
        args.putInt("sort", sort);
        args.putInt("questionall", questionAll);
        args.putInt("index", index);
        CaseExamFragment fragment = new CaseExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionId = getArguments().getInt("questionid");
        sort = getArguments().getInt("sort");
        questionAll = getArguments().getInt("questionall");
        index = getArguments().getInt("index");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exam_case;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

        questionTv.setFocusableInTouchMode(true);//首先设置可触摸
        questionTv.requestFocus();//requestFocus() 所有焦点向该控件聚焦

        // Must run before the question text is set, because singleQuestionModel stays null until
        // this call fills it.
        loadQuestionModel();

        questionTv.setText("                     " + notNull(singleQuestionModel.getQuestion()));
        //设置题目图片列表
        questionImgsList = new ArrayList<>();
        // The list gets at most one image, and it stays empty when the URL fails legalString.
        if (legalString(singleQuestionModel.getImgUrl())) {
            questionImgsList.add(singleQuestionModel.getImgUrl());
        }
        questionImgAdapter = new CaseExerciseFragmentPhotoViewAdapter(getContext(), questionImgsList, this);
        questionImgsRv.setLayoutManager(new NoScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        questionImgsRv.setAdapter(questionImgAdapter);

        //设置Case列表
        questionModelList = new ArrayList<>();
        StringBuilder userOptions = new StringBuilder();
        // The loop is bounded by the option count but also reads results at the same index. The
        // results list therefore needs at least as many rows as options, and in the same order, as
        // returned by the unordered parentid queries.
        for (int i = 0; i < singleQuestionModel.getOption().size(); i++) {//遍历每个大题
            userOptions.append(singleQuestionModel.getResults().get(i).getV());
            List<CaseQuestionChildModel> childList = new ArrayList<>();
            childList.add(new CaseQuestionChildModel(singleQuestionModel.getResults().get(i).getV()));
            // The group title is the option key and text joined by a dot. For example, key "A" and
            // text "Pain" give "A.Pain".
            questionModelList.add(new CaseQuestionGroupModel(i, singleQuestionModel.getOption().get(i).getK() + "." + singleQuestionModel.getOption().get(i).getV(), childList));
        }

        questionExpandAdapter = new CaseQuestionAnswerExpandAdapter(getContext(),
                questionModelList, this, this);
        answerExpandableListView.setAdapter(questionExpandAdapter);

        // Only the first group starts expanded, and only when there is at least one group.
        if (questionExpandAdapter.getGroupCount() > 0) {
            answerExpandableListView.expandGroup(0);
        }
        // Because of the else-if, a question that is both first and last greys only the previous
        // button. With a single question, the block below hides both buttons anyway.
        if (index == 1) {//当前是第一题
            lastTv.setTextColor(ContextCompat.getColor(getContext(), R.color.c999999));
        } else if (index == questionAll) {//当前是最后一题
            nextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.c999999));
        }
        if (questionAll == 1) {
            lastTv.setVisibility(View.GONE);
            nextTv.setVisibility(View.GONE);
        }
        // The dialog must exist before onVoickLayoutClick or the permission callback calls show.
        recognizerDialog = new RecognizerDialog(getActivity(), initListener);
        recognizerDialog.setListener(recognizerDialogListener);
    }

    private void loadQuestionModel(){
        // Option, answer and result rows are linked to the question by parentid, and the question
        // itself by itemid. get(0) throws if no question row matches.
        List<SingleQuestionModel.OptionBean> optionList = DataSupport.where("parentid = ?", questionId + "").find(SingleQuestionModel.OptionBean.class);
        List<SingleQuestionModel.AnswersBean> answersList = DataSupport.where("parentid = ?", questionId + "").find(SingleQuestionModel.AnswersBean.class);
        List<SingleQuestionModel.ResultsBean> resultsList = DataSupport.where("parentid = ?", questionId + "").find(SingleQuestionModel.ResultsBean.class);
        singleQuestionModel = DataSupport.where("itemid = ?", questionId + "").find(SingleQuestionModel.class).get(0);
        singleQuestionModel.setOption(optionList);
        singleQuestionModel.setAnswers(answersList);
        singleQuestionModel.setResults(resultsList);
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.fragment_exam_case_lastTv, R.id.fragment_exam_case_nextTv, R.id.fragment_exam_case_ensureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_exam_case_lastTv://上一题
                ((ExamActivity) getActivity()).setpToLast();
                break;
            case R.id.fragment_exam_case_nextTv://下一题
                ((ExamActivity) getActivity()).setpToNext();
                break;
            case R.id.fragment_exam_case_ensureTv://确认
                // Builds one answer per option, pairing the option key with that group's current
                // child text. sort tells ExamActivity which question the answer belongs to, and
                // notifyQuestionState(sort) runs after saveCaseAnswer.
                List<CaseAnswerModel.AnswerBean> caList = new ArrayList<>();
                for (int i = 0; i < singleQuestionModel.getOption().size(); i++) {//遍历每个大题
                    caList.add(new CaseAnswerModel.AnswerBean(singleQuestionModel.getOption().get(i).getK(), questionModelList.get(i).getChildContent().get(0).getChildContent()));
                }
                CaseAnswerModel model = new CaseAnswerModel(sort, caList);
                ((ExamActivity) getActivity()).saveCaseAnswer(model);
                ((ExamActivity) getActivity()).notifyQuestionState(sort);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View itemView, int position, Info info) {
        Intent intent = new Intent(getContext(), BigViewShowActivity.class);
        intent.putExtra("imgUrl", questionImgsList.get(position));
        intent.putExtra("bigInfo", info);
        startActivity(intent);
    }

    @Override
    public void onEditTextChange(int groupPositon, String changedContent) {
        questionModelList.get(groupPositon).getChildContent().get(0).setChildContent(changedContent);
        SingleQuestionModel.ResultsBean bean = new SingleQuestionModel.ResultsBean();
        bean.setV(changedContent);
        bean.updateAll("parentid = ? and k = ?", String.valueOf(questionId), singleQuestionModel.getOption().get(groupPositon).getK());
    }

    private int voiceClickPosition = 0;


    @Override
    public void onVoickLayoutClick(int groupPosition) {
        // Stored in a field because the recognizer result arrives later, in a separate callback
        // that needs to know which group to append to.
        voiceClickPosition = groupPosition;
        if (checkPermission(Manifest.permission.RECORD_AUDIO)) {
            // 开始听写
            recognizerDialog.show();
        } else {
            // 申请录音权限
            requestPermissions(REQUESTAUDIOPERMISSION, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUESTAUDIOPERMISSION:
                // On denial the user is told and sent to the app's settings screen. Dictation then
                // does not start until the user taps the voice control again.
                if (checkAllPermissionGranted(grantResults)) {//如果允许了则直接调用
                    recognizerDialog.show();
                } else {//拒绝了 则提醒需要开启录音权限
                    toast("请打开 录音 权限，否则无法继续操作");
                    startAppDetailsSettingActivity();
                }
                break;
        }
    }

    private RecognizerDialog recognizerDialog;//讯飞语音识别dia

    /**
     * Receives the recognizer's initialisation code. Anything other than ErrorCode.SUCCESS is
     * shown to the user in a toast.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("CaseExamFragment", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                toast("初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            ShowLog.i("CaseExamFragment", IFlyUtil.parseIatResult(recognizerResult.getResultString()));
            questionModelList.get(voiceClickPosition).getChildContent().get(0).setChildContent(questionModelList.get(voiceClickPosition).getChildContent().get(0).getChildContent() + IFlyUtil.parseIatResult(recognizerResult.getResultString()));
            questionExpandAdapter.notifyDataSetChanged();
            SingleQuestionModel.ResultsBean bean = new SingleQuestionModel.ResultsBean();
            bean.setV(questionModelList.get(voiceClickPosition).getChildContent().get(0).getChildContent());
            bean.updateAll("parentid = ? and k = ?", String.valueOf(questionId), singleQuestionModel.getOption().get(voiceClickPosition).getK());
        }

        @Override
        public void onError(SpeechError speechError) {
            // Recognition errors are only logged. The answer text and the database are left
            // unchanged.
            ShowLog.i("CaseExamFragment", speechError.getPlainDescription(true));
        }
    };

    /**
     * Ends the page for both analytics services. It pairs with the page starts in onResume, so
     * time is counted only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        StatService.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        StatService.onPageStart(getContext(), getClass().getName());
    }
}
