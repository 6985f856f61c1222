/*
 * Shows one case question, taken from the host ExerciseActivity by position. Each option becomes a
 * group in an expandable list, and that group's single child holds the user's typed or dictated
 * answer text. Adapter edit callbacks and speech results both write into questionModelList and
 * then update the stored ResultsBean row matched by questionId and option key. Submitting packs
 * every child text into a CaseAnswerModel for the activity. The previous and next buttons hand
 * navigation to the activity. The host must be an ExerciseActivity, because getActivity() is cast
 * to it throughout.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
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
import com.pelvizo.exercise.ui.activity.ExerciseActivity;
import com.pelvizo.exercise.ui.adapter.CaseExerciseFragmentPhotoViewAdapter;
import com.pelvizo.exercise.ui.adapter.CaseQuestionAnswerExpandAdapter;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.ui.listener.OnCaseQuestionEditChangeListener;
import com.pelvizo.exercise.ui.listener.OnCaseQuestionVoiceClickListener;
import com.pelvizo.exercise.ui.listener.OnPhotoViewItemClickListener;
import com.pelvizo.exercise.ui.view.NoScrollExpandableListView;
import com.pelvizo.exercise.ui.view.NoScrollLinearLayoutManager;
import com.pelvizo.exercise.ui.view.TextProgressBar;
import com.pelvizo.exercise.ui.view.bigview.Info;
import com.pelvizo.exercise.util.IFlyUtil;
import com.pelvizo.exercise.util.ShowLog;

import java.util.ArrayList;
import java.util.List;

public class CaseQuestionFragment extends BaseFragment implements OnPhotoViewItemClickListener,
        OnCaseQuestionEditChangeListener, OnCaseQuestionVoiceClickListener {

    /**
     * Request code passed to requestPermissions for RECORD_AUDIO and matched again in
     * onRequestPermissionsResult.
     */
    final private int REQUESTAUDIOPERMISSION = 31;
    /**
     * index is 1-based, since loadQuestionModel reads position index - 1. questionId is the
     * parentid used when updating stored results. sort is the value placed in CaseAnswerModel on
     * submit.
     */
    private int questionId = 0, sort = 0, questionCount = 0, index = 0;
    private SingleQuestionModel singleQuestionModel = null;
    /**
     * Group whose answer receives dictated text. It is set before the dialog opens and stays set
     * across a permission request.
     */
    private int voiceClickPosition = 0;

    @BindView(R.id.fragment_exercise_case_scrollView)
    ScrollView scrollView;
    @BindView(R.id.fragment_exercise_case_typeTv)
    TextView questionTypeTv;
    @BindView(R.id.fragment_exercise_case_lastTv)
    TextView lastTv;
    @BindView(R.id.fragment_exercise_case_nextTv)
    TextView nextTv;
    @BindView(R.id.fragment_exercise_case_questionTv)
    TextView questionTv;
    @BindView(R.id.fragment_exercise_case_imgsRecyclerView)
    RecyclerView questionImgsRv;
    @BindView(R.id.fragment_exercise_answerImgsRecyclerView)
    RecyclerView answerImgsRv;
    @BindView(R.id.fragment_exercise_case_answerExpandableListView)
    NoScrollExpandableListView answerExpandableListView;
    @BindView(R.id.fragment_exercise_case_ensureTv)
    TextView ensureTv;
    @BindView(R.id.fragment_exercise_case_rightAnswerTv)
    TextView rightAnswerTv;
    @BindView(R.id.fragment_exercise_case_rightRateBar)
    TextProgressBar rightRateBar;
    @BindView(R.id.fragment_exercise_case_wrongRateBar)
    TextProgressBar wrongRateBar;
    @BindView(R.id.fragment_exercise_case_statisticsLayout)
    LinearLayout statisticsLayout;
    @BindView(R.id.fragment_exercise_analysisTv)
    TextView analysisTv;
    @BindView(R.id.fragment_exercise_case_analysisLayout)
    LinearLayout analysisLayout;

    private List<String> questionImgsList;
    private List<String> answerImgsList;
    private CaseExerciseFragmentPhotoViewAdapter questionImgAdapter;
    private CaseExerciseFragmentPhotoViewAdapter answerImgAdapter;
    private List<CaseQuestionGroupModel> questionModelList;
    private CaseQuestionAnswerExpandAdapter questionExpandAdapter;

    /**
     * The only way these four arguments get set; onCreate reads them without a null check, so a
     * fragment built any other way fails there.
     */
    public static CaseQuestionFragment newInstance(int questionid, int sort, int questioncount, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("questionid", questionid);
        bundle.putInt("sort", sort);
        bundle.putInt("questioncount", questioncount);
        bundle.putInt("index", index);
        CaseQuestionFragment fragment = new CaseQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionId = getArguments().getInt("questionid");
        sort = getArguments().getInt("sort");
        questionCount = getArguments().getInt("questioncount");
        index = getArguments().getInt("index");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exercise_case;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        //滚动条置顶
        questionTv.setFocusableInTouchMode(true);
        questionTv.requestFocus();

        loadQuestionModel();
        // The question text gets a run of leading blank characters; a null question goes through
        // notNull first.
        questionTv.setText("                     " + notNull(singleQuestionModel.getQuestion()));
        questionImgsList = new ArrayList<String>();
        if (legalString(singleQuestionModel.getImgUrl())) {
            questionImgsList.add(singleQuestionModel.getImgUrl());
        }
        questionImgAdapter = new CaseExerciseFragmentPhotoViewAdapter(getContext(), questionImgsList, this);
        questionImgsRv.setLayoutManager(new NoScrollLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        questionImgsRv.setAdapter(questionImgAdapter);

        answerImgsList = new ArrayList<String>();
        answerImgAdapter = new CaseExerciseFragmentPhotoViewAdapter(getContext(), answerImgsList, this);
        answerImgsRv.setLayoutManager(new NoScrollLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        answerImgsRv.setAdapter(answerImgAdapter);

        questionModelList = new ArrayList<CaseQuestionGroupModel>();
        StringBuilder answerBuild = new StringBuilder();
        StringBuilder userOptions = new StringBuilder();
        // Answers and results are read at the same index as options, so each list must have at
        // least as many entries as there are options. For options A and B with results "x" and "",
        // userOptions becomes "x" and the analysis is shown.
        for (int i = 0; i < singleQuestionModel.getOption().size(); i++) {
            answerBuild.append(singleQuestionModel.getAnswers().get(i).getV() + "\n");
            userOptions.append(singleQuestionModel.getResults().get(i).getV());

            List<CaseQuestionChildModel> childList = new ArrayList<>();
            // Each group gets exactly one child, seeded with the previously saved result text.
            // saveResults, onEditTextChange and the speech listener all rely on this single child
            // at position 0.
            childList.add(new CaseQuestionChildModel(singleQuestionModel.getResults().get(i).getV()));
            questionModelList.add(new CaseQuestionGroupModel(i, singleQuestionModel.getOption().get(i).getK()
                    + "." + singleQuestionModel.getOption().get(i).getV(), childList));
        }
        questionExpandAdapter = new CaseQuestionAnswerExpandAdapter(getContext(),
                questionModelList, this, this);
        answerExpandableListView.setAdapter(questionExpandAdapter);

        analysisTv.setText(notNull(singleQuestionModel.getAnalysis()));
        rightAnswerTv.setText(answerBuild.toString());
        // Any non-empty saved answer means the question was answered before, so it reopens with
        // the analysis visible; saveResults uses this visibility as its "already counted" flag.
        if (userOptions.toString().length() != 0) {
            analysisLayout.setVisibility(View.VISIBLE);
        } else {
            analysisLayout.setVisibility(View.GONE);
        }

        // The break ends the loop after its first pass, so only group 0 is expanded, and only when
        // at least one group exists.
        for (int size = questionExpandAdapter.getGroupCount(), i = 0; i < size; i++) {
            answerExpandableListView.expandGroup(0);
            break;
        }

        // On the first question the previous button is greyed out, and on the last question the
        // next button is. With a single question both buttons are hidden below instead.
        if (index == 1) {
            lastTv.setTextColor(ContextCompat.getColor(getContext(), R.color.c999999));
        } else if (index == questionCount) {
            nextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.c999999));
        }

        if (questionCount == 1) {
            lastTv.setVisibility(View.GONE);
            nextTv.setVisibility(View.GONE);
        }
        // Both listeners are field initializers, so they already exist when the dialog is built
        // here.
        recognizerDialog = new RecognizerDialog(getActivity(), initListener);
        recognizerDialog.setListener(recognizerDialogListener);

        // Exam review mode hides submit, shows the analysis and expands every group, overriding
        // the single-group expansion above.
        if (((ExerciseActivity) getActivity()).getqType() == ExerciseActivity.EXAM_REVIEW) {
            ensureTv.setVisibility(View.GONE);
            analysisLayout.setVisibility(View.VISIBLE);
            for (int size = questionExpandAdapter.getGroupCount(), i = 0; i < size; i++) {
                answerExpandableListView.expandGroup(i);
            }
        }
    }

    private void loadQuestionModel() {
        // Shares the activity's model object for this position. Later edits and results are read
        // from it and the lists kept in this fragment.
        singleQuestionModel = ((ExerciseActivity) getActivity()).getSingleQuestionModel(index - 1);
        singleQuestionModel.setOption(singleQuestionModel.getOption());
        singleQuestionModel.setAnswers(singleQuestionModel.getAnswers());
        singleQuestionModel.setResults(singleQuestionModel.getResults());
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.fragment_exercise_case_ensureTv, R.id.fragment_exercise_case_lastTv,
            R.id.fragment_exercise_case_nextTv})
    public void onViewClicked(View view) {
        // Submit saves the answers; previous and next only ask the activity to change the page.
        switch (view.getId()) {
            case R.id.fragment_exercise_case_ensureTv:
                saveResults();
                break;
            case R.id.fragment_exercise_case_lastTv:
                ((ExerciseActivity) getActivity()).setpToLast();
                break;
            case R.id.fragment_exercise_case_nextTv:
                ((ExerciseActivity) getActivity()).setpToNext();
                break;
        }
    }

    /**
     * @description 保存作答结果
     */
    private void saveResults() {
        // Builds one AnswerBean per option, pairing the option key with that group's child text.
        // questionModelList was built in the same option order, so index i matches.
        List<CaseAnswerModel.AnswerBean> caList = new ArrayList<CaseAnswerModel.AnswerBean>();
        for (int i = 0; i < singleQuestionModel.getOption().size(); i++) {
            caList.add(new CaseAnswerModel.AnswerBean(singleQuestionModel.getOption().get(i).getK(),
                    questionModelList.get(i).getChildContent().get(0).getChildContent()));
        }
        CaseAnswerModel model = new CaseAnswerModel(sort, caList);
        Gson gson = new Gson();
        // Logs the JSON form of the submission only; the model itself goes to the activity
        // unserialized.
        ShowLog.e("con", "----- " + gson.toJson(model));
        ((ExerciseActivity) getActivity()).saveCaseAnswer(model);
        // The analysis is already shown once this question has been submitted or had saved text.
        boolean counted = analysisLayout.getVisibility() == View.VISIBLE;
        // Showing the analysis here makes any later press see it as visible. For example, a first
        // submit with nothing saved counts once, and a second submit counts nothing.
        analysisLayout.setVisibility(View.VISIBLE);
        //提交当前 正确数+1，每题只计一次
        if (!counted) {
            ((ExerciseActivity) getActivity()).doRightCountPlus();
        }
    }

    @Override
    public void onClick(View itemView, int position, Info info) {
        // The clicked item's parent is cast to RecyclerView, and its id tells which list, and so
        // which URL list, the position indexes.
        switch (((RecyclerView) itemView.getParent()).getId()) {
            case R.id.fragment_exercise_case_imgsRecyclerView:
                //题目图片大图展示
                Intent intent = new Intent(getContext(), BigViewShowActivity.class);
                intent.putExtra("imgUrl", questionImgsList.get(position));
                intent.putExtra("bigInfo", info);
                startActivity(intent);
                break;
            case R.id.fragment_exercise_answerImgsRecyclerView:
                Intent intent2 = new Intent(getContext(), BigViewShowActivity.class);
                intent2.putExtra("imgUrl", answerImgsList.get(position));
                intent2.putExtra("bigInfo", info);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onEditTextChange(int groupPositon, String changedContent) {
        // Updates the in-memory child first, so a later submit sees the edit. Then it writes v on
        // every stored ResultsBean whose parentid and k match this question and option.
        questionModelList.get(groupPositon).getChildContent().get(0).setChildContent(changedContent);
        SingleQuestionModel.ResultsBean bean = new SingleQuestionModel.ResultsBean();
        bean.setV(changedContent);
        bean.updateAll("parentid = ? and k = ?", String.valueOf(questionId),
                singleQuestionModel.getOption().get(groupPositon).getK());
    }

    private RecognizerDialog recognizerDialog;
    /**
     * Reports speech engine start-up. Any code other than SUCCESS is shown to the user in a toast.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("CaseQuestionFragment", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                toast("初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            ShowLog.i("CaseQuestionFragment", IFlyUtil.parseIatResult(results.getResultString()));
            // Each callback appends its parsed fragment to the existing text, so dictation adds to
            // typed text, and partial results accumulate in arrival order.
            questionModelList.get(voiceClickPosition).getChildContent().get(0).setChildContent(
                    questionModelList.get(voiceClickPosition).getChildContent().get(0).getChildContent()
                            + IFlyUtil.parseIatResult(results.getResultString()));
            // Redraws the list so the appended text appears before the stored row is updated.
            questionExpandAdapter.notifyDataSetChanged();

            SingleQuestionModel.ResultsBean bean = new SingleQuestionModel.ResultsBean();
            bean.setV(questionModelList.get(voiceClickPosition).getChildContent().get(0)
                    .getChildContent());
            // Persists the whole accumulated text, not only the fragment, under the same parentid
            // and k match as typed edits.
            bean.updateAll("parentid = ? and k = ?", String.valueOf(questionId),
                    singleQuestionModel.getOption().get(voiceClickPosition).getK());
        }

        @Override
        public void onError(SpeechError error) {
            ShowLog.i("CaseQuestionFragment", error.getPlainDescription(true));
        }
    };

    @Override
    public void onVoickLayoutClick(int groupPosition) {
        ShowLog.e("voice", "---- " + groupPosition);
        voiceClickPosition = groupPosition;
        if (checkPermission(Manifest.permission.RECORD_AUDIO)) {
            recognizerDialog.show();
        } else {
            requestPermissions(REQUESTAUDIOPERMISSION, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUESTAUDIOPERMISSION:
                // On denial the user is sent to the app's settings screen, because the dialog
                // cannot be opened without the permission.
                if (checkAllPermissionGranted(grantResults)) {
                    recognizerDialog.show();
                } else {
                    toast("请打开 录音 权限，否则无法继续操作");
                    startAppDetailsSettingActivity();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page record in both analytics services under the class name, pairing with the
        // starts in onResume.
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
