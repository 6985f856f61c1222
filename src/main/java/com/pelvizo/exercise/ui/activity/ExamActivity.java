/*
 * Runs a timed mock exam. It reads the paper id and type from the intent and asks
 * ExamActivityPresenter for the questions. getQuestionSuccess then builds one ExamNormalFragment
 * page per question plus a grid of answer states in a sliding panel, and starts the countdown. The
 * field label is the current page and indexes fragmentList, questionStateModelList and
 * mainQuestionList alike. Pages report back through saveAnswer and notifyQuestionState, and once
 * every page is answered a dialog offers to submit; the submit button and the timer's end also
 * submit.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.mobstat.StatService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.AnswerModel;
import com.pelvizo.exercise.data.model.CaseAnswerModel;
import com.pelvizo.exercise.data.model.QuestionStateModel;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.presenter.callback.IExamActivity;
import com.pelvizo.exercise.ui.adapter.CommonViewPagerAdapter;
import com.pelvizo.exercise.ui.adapter.ExerciseRWAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.fragment.ExamNormalFragment;
import com.pelvizo.exercise.ui.fragment.ReportErrorsFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.listener.OnReportErrorEnsureListener;
import com.pelvizo.exercise.ui.view.AnswerViewPager;
import com.pelvizo.exercise.util.ShowLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @function: -- 模拟考试 --
 */
public class ExamActivity extends BaseActivity implements
        IExamActivity,
        OnRecyclerViewItemClickListener,
        ViewPager.OnPageChangeListener,
        OnReportErrorEnsureListener {

    @BindView(R.id.activity_exam_dragView)
    LinearLayout dragView;
    @BindView(R.id.activity_exam_slidingLayout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.activity_exam_catalogIv)
    ImageView activityExamCatalogIv;
    @BindView(R.id.activity_exam_catalogTv)
    TextView catalogTv;
    @BindView(R.id.activity_exam_examStateRV)
    RecyclerView examStateRV;
    @BindView(R.id.activity_exam_shadowView)
    ImageView shadowView;
    @BindView(R.id.activity_exam_countdownView)
    CountdownView timer;
    @BindView(R.id.activity_exam_answerViewPager)
    AnswerViewPager viewPager;


    /**
     * Result code set on a successful commit, for the launching screen to check.
     */
    public static final int EXAM_COMMIT_SUCCESS = 21;

    private ExamActivityPresenter presenter;

    /**
     * Index of the page on screen; set from the server's resume position, then kept in step by
     * onPageSelected and the step methods.
     */
    private int label = 0;
    private int questionId = 0;
    private int qType = 7;
    /**
     * Number of pages whose state is answered; checkDoAll compares it with the page count.
     */
    private int doCount = 0;

    private CommonViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragmentList;
    private ExerciseRWAdapter examRWAdapter;
    private List<QuestionStateModel> questionStateModelList;
    private List<SingleQuestionModel> mainQuestionList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        setSwipeBackEnable(false);
        bindbutterknife();

        // Clears locally stored questions and options before loading, so no rows from an earlier
        // exam stay in those tables.
        DataSupport.deleteAll(SingleQuestionModel.class);
        DataSupport.deleteAll(SingleQuestionModel.OptionBean.class);

        showLoading(false);

        // initEvent must run before getQuestions because it creates presenter. When the paper id
        // is 0 it finishes without one, so the null check skips the request.
        initEvent();

        if (presenter != null) {
            presenter.getQuestions(qType, questionId);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();

        Intent intent = getIntent();
        // Ids arrive either as string extras or as int extras, and a string wins when present. A
        // missing id ends at 0, which closes the screen below; qType defaults to 7.
        questionId = intent.getStringExtra("questionId") == null ? intent.getIntExtra("questionId", 0) : Integer.valueOf(intent.getStringExtra("questionId"));
        qType = intent.getStringExtra("qType") == null ? intent.getIntExtra("qType", 7) : Integer.valueOf(intent.getStringExtra("qType"));

        if (questionId == 0) {
            toast("试卷编号设置错误");
            finish();
        } else {
            fragmentList = new ArrayList<>();
            mainQuestionList = new ArrayList<>();
            viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.addOnPageChangeListener(this);

            questionStateModelList = new ArrayList<>();
            examRWAdapter = new ExerciseRWAdapter(this, questionStateModelList, this);
            examStateRV.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
            examStateRV.setAdapter(examRWAdapter);

            // When the countdown ends, the paper is submitted automatically.
            timer.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    commitThisExam();
                }


            });

            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = motionEvent.getX();
                            break;

                        case MotionEvent.ACTION_UP:
                            if (label + 1 == fragmentList.size() && lastX - motionEvent.getX() > 300) {
                                toast("已经是最后一题了");
                            }
                            break;
                    }
                    return false;
                }
            });

            presenter = new ExamActivityPresenter(this, this);
        }
    }

    @OnClick({R.id.activity_exam_headerLayout_backLayout, R.id.activity_exam_submitLayout, R.id.activity_exam_reportErrorIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_exam_headerLayout_backLayout:
                onBackPressed();
                break;
            case R.id.activity_exam_reportErrorIv:
                ReportErrorsFragment reportErrorsFragment = new ReportErrorsFragment();
                reportErrorsFragment.setTitle(label, 1);
                reportErrorsFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.activity_exam_submitLayout:
                commitThisExam();
                break;
        }
    }

    private void commitThisExam() {
        if (presenter != null) {
            presenter.commitExam(questionId);
        }
    }


    @Override
    public void getDataFailed(String errorMsg) {
        toast(errorMsg);
        onBackPressed();
    }

    @Override
    public void getQuestionSuccess(List<SingleQuestionModel> list, long countdownTime, int label) {
        this.label = label;
        // Type 3 items get no page; dropping them keeps each page's index its index in
        // mainQuestionList.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getType() == 3) {
                list.remove(i);
            }
        }
        int size = list.size();
        mainQuestionList.addAll(list);
        for (int i = 0; i < size; i++) {
            if (list.get(i).getType() == 3) {
                continue;
            }
            fragmentList.add(ExamNormalFragment.newInstance(
                    list.get(i).getItemid(),
                    getSort(list.get(i).getSort()),
                    size,
                    i + 1));
            if (list.get(i).getResult() == null || list.get(i).getResult().equals("")) {
                questionStateModelList.add(new QuestionStateModel(getSort(list.get(i).getSort()), 21));
            } else {
                doCount++;
                questionStateModelList.add(new QuestionStateModel(getSort(list.get(i).getSort()), 22));
            }
        }
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(this.label);
        examRWAdapter.notifyDataSetChanged();
        timer.start(countdownTime);

        // Shows the page number over the count, but a label equal to the count is shown as is:
        // label 3 of 10 reads 4/10, and label 10 reads 10/10.
        catalogTv.setText((label != fragmentList.size() ? label + 1 : label) + "/" + fragmentList.size());

        hideLoading();

        // Checked here too, so a paper resumed with every page answered prompts at once; an empty
        // paper, at 0 of 0, prompts as well.
        checkDoAll();
    }

    @Override
    public void saveAnswerSuccess(int resultCode) {
        if (resultCode != 200) {
            toast("答案保存失败，请检查网络连接");
        }
    }

    @Override
    public void commitExamSuccess(int resultCode) {
        if (resultCode == 200) {
            toast("提交成功");
            setResult(EXAM_COMMIT_SUCCESS);
            // The super method leaves even while the catalog panel is open.
            super.onBackPressed();
        } else {
            toast("提交失败，请检查网络连接后重试");
        }
    }

    @Override
    public void examFinished() {
        toast("考试已结束");
        super.onBackPressed();
    }

    @Override
    public void feedBackSuccess() {
        toast("报错提交成功");
    }

    @Override
    public void onItemClick(View itemView, int position) {
        viewPager.setCurrentItem(position);
        if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        shadowView.setTranslationX(viewPager.getWidth() - positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        label = position;
        catalogTv.setText((label + 1) + "/" + fragmentList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * An empty sort counts as 0; any other value must be an integer string, or parseInt throws.
     */
    private int getSort(String sort) {
        return sort.equals("") ? 0 : Integer.parseInt(sort);
    }

    @Override
    public void onBackPressed() {
        if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Moves one page forward for a page's own navigation and shows a hint instead on the last
     * page; setpToLast mirrors it at page 0.
     */
    public void setpToNext() {
        if (label == fragmentList.size() - 1) {
            toast("已经是最后一页了");
        } else {
            label++;
            viewPager.setCurrentItem(label);
        }
    }

    public void setpToLast() {
        if (label == 0) {
            toast("已经是第一页了");
        } else {
            label--;
            viewPager.setCurrentItem(label);
        }
    }

    private float lastX = 0;

    /**
     * Marks the shown page answered only when sort matches its entry and the entry is not already
     * answered, so repeated calls for one page count once toward doCount.
     */
    public void notifyQuestionState(int sort) {
        // The shown page's own number: sorts count the case questions that have no page.
        if (sort == questionStateModelList.get(label).getPosition() && questionStateModelList.get(label).getTag() != 22) {
            questionStateModelList.get(label).setTag(22);
            examRWAdapter.notifyDataSetChanged();
            doCount++;
            ShowLog.i("count", "-----2 " + doCount);
            checkDoAll();
        }
    }

    /**
     * Records the answer in the local copy at index, the same list getSingleQuestionModel reads
     * from, then sends it to the server. A failed save is reported in saveAnswerSuccess.
     */
    public void saveAnswer(int sort, String answer, int index, int singleQuestionId) {
        mainQuestionList.get(index).setResult(answer);
        if (presenter != null) {
            presenter.saveAnwer(qType, questionId, new AnswerModel(sort, answer, singleQuestionId));
        }
    }

    /**
     * Case answers go straight to the presenter, and no local copy is kept.
     */
    public void saveCaseAnswer(CaseAnswerModel caseAnswerModel) {
        if (presenter != null) {
            presenter.saveCaseAnwer(qType, questionId, caseAnswerModel);
        }
    }

    public SingleQuestionModel getSingleQuestionModel(int index) {
        return mainQuestionList.get(index);
    }


    /**
     * Offers submission once doCount equals the page count; the cancel button only closes the
     * dialog.
     */
    private void checkDoAll() {
        if (doCount == fragmentList.size()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("您已完成所有答题，是否立即提交试卷？");
            builder.setIcon(R.mipmap.app_icon);
            builder.setPositiveButton("立即提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    commitThisExam();
                }
            });

            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for analytics session timing.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    public void onReportErrorEnsure(String errors) {
        if (presenter != null) {
            presenter.feedBack(mainQuestionList.get(label).getId(), errors);
        }
    }
}
