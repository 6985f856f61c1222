/*
 * Runs one practice session over a paper of questions. onCreate reads the paper id and the mode
 * from the intent, sets up an empty ViewPager of question pages and a six-column answer-state
 * grid, and then asks ExerciseActivityPresenter for the questions. getDataSuccess fills three
 * parallel lists (questionList, fragmentList and questionStateModelList), and every index in them
 * equals the page index held in label. Public methods such as saveAnswer, doRightCountPlus and
 * getSingleQuestionModel let other code store answers and move the right and wrong tallies.
 * Collect, reset and error-report actions go to the presenter, and their results come back through
 * callbacks that take a result code, where 200 counts as success; the local LitePal question and
 * option tables are cleared on create, on reset and on destroy.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.AnswerModel;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.CaseAnswerModel;
import com.pelvizo.exercise.data.model.QuestionStateModel;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.presenter.ExerciseActivityPresenter;
import com.pelvizo.exercise.presenter.callback.IExerciseActivity;
import com.pelvizo.exercise.ui.adapter.CommonViewPagerAdapter;
import com.pelvizo.exercise.ui.adapter.ExerciseRWAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.fragment.ExerciseNormalFragment;
import com.pelvizo.exercise.ui.fragment.ReportErrorsFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.listener.OnReportErrorEnsureListener;
import com.pelvizo.exercise.ui.view.AnswerViewPager;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.ShowLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 刷题
 */

public class ExerciseActivity extends BaseActivity implements ViewPager.OnPageChangeListener,IExerciseActivity,OnRecyclerViewItemClickListener,OnReportErrorEnsureListener {
    @BindView(R.id.activity_exercise_slidingLayout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.activity_exercise_rightTv)
    TextView rightTv;
    @BindView(R.id.activity_exercise_wrongNumTv)
    TextView wrongNumTv;
    @BindView(R.id.activity_exercise_catalogTv)
    TextView catalogTv;
    @BindView(R.id.activity_exercise_collectIv)
    ImageView collectIv;
    @BindView(R.id.activity_exercise_collectTv)
    TextView collectTv;
    @BindView(R.id.activity_exercise_answerViewPager)
    AnswerViewPager viewPager;
    @BindView(R.id.activity_exercise_exerciseStateRV)
    RecyclerView exerciseStateRV;
    @BindView(R.id.activity_exercise_shadowView)
    ImageView shadowView;
    @BindView(R.id.activity_exercise_headerLayout)
    DefaultHeaderLayout headerLayout;
    @BindView(R.id.activity_exercise_collectLayout)
    RelativeLayout collectLayout;

    /**
     * Pages of the ViewPager. Once loaded, it has the same order and size as questionList.
     */
    private List<Fragment> fragmentList;
    private CommonViewPagerAdapter viewPagerAdapter;

    /**
     * One entry per page for the state grid, tagged 21, 22 or 23 with the meanings given on
     * isRightAnswer.
     */
    private List<QuestionStateModel> questionStateModelList;
    private ExerciseRWAdapter exerciseRWAdapter;

    /**
     * Paper id and mode read from the intent. The value -1 marks an extra that was absent.
     */
    private long questionId = -1;
    /**
     * label is the current page index and also indexes questionList and questionStateModelList.
     * collectLabel keeps the page a collect request was made on, because the reply arrives later
     * and the user may have paged away. The two counters hold how many state tags are 22 and how
     * many are 23.
     */
    private int qType = -1,rightAnswerCount = 0,wrongAnswerCount = 0,label = 0,collectLabel = 0;
    /**
     * Values for qType. In COLLECTION_EXERCISE, EXAM_REVIEW and MISTAKE_EXERCISE, answers are
     * never sent to the server and the reset dialog is never offered.
     */
    public static final int COMMON_EXERCISE = 1,EXAM_REVIEW = 2,COLLECTION_EXERCISE = 4,MISTAKE_EXERCISE = 5;
    private ExerciseActivityPresenter presenter;
    private List<SingleQuestionModel> questionList;
    /**
     * X position of the last ACTION_DOWN on the pager, used to spot a leftward swipe on the last
     * page.
     */
    private float lastX = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        setSwipeBackEnable(false);
        bindbutterknife();
        // The order matters. initHeaderLayout reads the intent extras that initEvent checks, and
        // initEvent creates the presenter and the lists that getQuestions needs and that its
        // callbacks fill.
        initHeaderLayout();
        // The loading view stays until getDataSuccess calls hideLoading.
        showLoading(true);
        // The local question and option tables start empty for this session, so the only rows
        // updated by the collect callbacks are those stored after this point.
        DataSupport.deleteAll(SingleQuestionModel.class);
        DataSupport.deleteAll(SingleQuestionModel.OptionBean.class);
        initEvent();
        presenter.getQuestions(qType,questionId);
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFinish();
            }
        });
        headerLayout.setRightLayoutIvBg(R.mipmap.icon_reporterror);
        headerLayout.setRightIvParams(60);
        headerLayout.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportErrorsFragment reportErrorsFragment = new ReportErrorsFragment();
                // The report dialog is titled from the page shown at the moment the header button
                // is tapped.
                reportErrorsFragment.setTitle(label,0);
                reportErrorsFragment.show(getSupportFragmentManager(),"");
            }
        });
        Intent intent = getIntent();
        questionId = intent.getLongExtra("questionId",-1);
        qType = intent.getIntExtra("qType",-1);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (questionId == -1 || qType == -1){
            toast(DATAERROR);
            onBackPressed();
        }
        viewPager.addOnPageChangeListener(this);
        fragmentList = new ArrayList<>();
        questionList = new ArrayList<>();
        viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        questionStateModelList = new ArrayList<>();
        exerciseRWAdapter = new ExerciseRWAdapter(this,questionStateModelList,this);
        // Six state cells per row. Cell position equals page index.
        exerciseStateRV.setLayoutManager(new GridLayoutManager(this,6,GridLayoutManager.VERTICAL,false));
        exerciseStateRV.setAdapter(exerciseRWAdapter);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        lastX = motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A leftward drag of more than 300 pixels on the last page means the user
                        // tried to go past the end. For example, a touch down at x=900 and up at
                        // x=500 gives 400, which is over 300. Returning false lets the ViewPager
                        // still handle the touch.
                        if (label + 1 == fragmentList.size() && (lastX - motionEvent.getX() > 300)){
                            toast("已经是最后一题了");
                        }
                        break;
                    default:
                }
                return false;
            }
        });
        presenter = new ExerciseActivityPresenter(this,this);
    }

    @OnClick(R.id.activity_exercise_collectLayout)
    public void onViewClicked() {
        // Snapshot of the page, so the callbacks update the question that was tapped even if label
        // changes before the reply.
        collectLabel = label;
        // isCollect 0 sends an add request and 1 sends a delete request; any other value does
        // nothing. The layout stays unclickable until addCollectSuccess or cancelCollectSuccess
        // makes it clickable again, so a second tap cannot send another request in the meantime.
        if (questionList.get(collectLabel).getIsCollect() == 0){
            presenter.addCollect(String.valueOf(questionList.get(collectLabel).getItemid()),questionId + "");
            collectLayout.setClickable(false);
        }else if (questionList.get(collectLabel).getIsCollect() == 1){
            presenter.delCollect(String.valueOf(questionList.get(collectLabel).getItemid()),questionId + "");
            collectLayout.setClickable(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored answer panel. The activity closes only when
        // the panel is in another state.
        if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The shadow tracks the incoming page's left edge. For example, with a width of 1080 and
        // 200 pixels scrolled, it sits at x=880.
        shadowView.setTranslationX(viewPager.getWidth() - positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps label in step with swipes, grid jumps and step buttons, so the collect and report
        // actions act on the page shown.
        label = position;
        catalogTv.setText(label + 1 + "/" + fragmentList.size());
        changeCollectIcon(questionList.get(position).getIsCollect());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void getDataFailed(String errorMsg) {
        toast(errorMsg);
    }

    /**
     * Type 3 items get no page, so they are dropped first: each page's index is then its index in
     * questionList, size is the page count and i+1 the 1-based page. A list left empty leaves the
     * screen. minId becomes the starting page index.
     */
    @Override
    public void getDataSuccess(List<SingleQuestionModel> questionList, int minId) {
        // Walks backwards, so removing an item does not shift the indexes still to be visited. The
        // parameter list itself is changed.
        for (int i = questionList.size() - 1; i >= 0; i--){
            if (questionList.get(i).getType() == 3){
                questionList.remove(i);
            }
        }
        if (questionList.size() == 0){
            toast("当前试卷暂无试题");
            onBackPressed();
        }else{
            // The parameter shadows the field, so this.questionList is the field that the other
            // methods read.
            this.questionList.addAll(questionList);
            // size is the page count after filtering. Each page gets it together with its 1-based
            // number; for example, the third of 12 pages gets 12 and 3.
            int size = questionList.size();
            for (int i = 0 ;i < questionList.size();i++){
                if (questionList.get(i).getType() != 3){
                    fragmentList.add(ExerciseNormalFragment.newInstance(questionList.get(i).getItemid(),
                            getSort(notNull(questionList.get(i).getSort())),size,i+1));
                    questionStateModelList.add(new QuestionStateModel(getSort(notNull(questionList.get(i).getSort())),
                            isRightAnswer(notNull(questionList.get(i).getResult()),notNull(questionList.get(i).getAnswer()))));
                }
            }
            viewPagerAdapter.notifyDataSetChanged();
            // minId is used directly as a page index. The jump skips animation and must follow
            // notifyDataSetChanged so that the page exists.
            label = minId;
            viewPager.setCurrentItem(label,false);
            changeCollectIcon(questionList.get(label).getIsCollect());
            exerciseRWAdapter.notifyDataSetChanged();
            catalogTv.setText(label + 1 + "/" + fragmentList.size());
            // checkAnswerCount adds onto the current counters. They are 0 on first load and are
            // zeroed by resetQuestionSuccess before each reload.
            checkAnswerCount();
            hideLoading();
        }
    }

    @Override
    public void saveAnswerSuccess(Integer resultCode) {
        if (resultCode != 200){
            toast("答案保存失败，请检查网络连接");
        }
    }

    /**
     * Joins every result's value. The result is 21 (unanswered) when the joined text is empty and
     * 22 otherwise; for example, values "" and "B" give 22.
     */
    private int caseQuestionDown(List<SingleQuestionModel.ResultsBean> resultList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SingleQuestionModel.ResultsBean resultsBean : resultList) {
            stringBuilder.append(resultsBean.getV());
        }
        return stringBuilder.toString().length() == 0 ? 21 : 22;
    }

    @Override
    public void resetQuestionSuccess(Integer resuleCode) {
        // Any code other than 200 leaves the current pages, counters and tables as they are.
        if (resuleCode == 200){
            DataSupport.deleteAll(SingleQuestionModel.class);
            DataSupport.deleteAll(SingleQuestionModel.OptionBean.class);
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            FragmentTransaction ft = fm.beginTransaction();
            // Removes every fragment the manager holds, not only those in fragmentList, so the
            // pager starts from fresh pages after the reload.
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commit();
            fragmentList.clear();
            questionList.clear();
            questionStateModelList.clear();
            viewPagerAdapter.notifyDataSetChanged();
            exerciseRWAdapter.notifyDataSetChanged();
            // Counters are zeroed here because checkAnswerCount adds onto them when the reloaded
            // data arrives.
            rightAnswerCount = 0;
            wrongAnswerCount = 0;
            rightTv.setText(String.valueOf(rightAnswerCount));
            wrongNumTv.setText(String.valueOf(wrongAnswerCount));
            catalogTv.setText("0/0");
            // Reloads through the same path as onCreate. The loading view shown by the reset
            // dialog stays until getDataSuccess hides it.
            presenter.getQuestions(qType,questionId);
        }
    }

    @Override
    public void addCollectSuccess(Integer resultCode) {
        collectLayout.setClickable(true);
        if (resultCode == 200) {
            toast("第" + questionList.get(collectLabel).getSort() + "道题 收藏成功");
            SingleQuestionModel collectModel = new SingleQuestionModel();
            collectModel.setIsCollect(1);
            // updateAll sets isCollect to 1 on every stored row whose itemid matches. The
            // in-memory model is then changed too, so that allCollectCount and later page changes
            // see the new state.
            collectModel.updateAll("itemid = ?",String.valueOf(questionList.get(collectLabel).getItemid()));
            questionList.get(collectLabel).setIsCollect(1);
            changeCollectIcon(1);
        }else{
            toast("第" + questionList.get(collectLabel).getSort() + "道题 收藏失败，请检查网络后重试");
        }
    }

    @Override
    public void cancelCollectSuccess(Integer resultCode) {
        collectLayout.setClickable(true);
        if (resultCode == 200) {
            toast("第" + questionList.get(collectLabel).getSort() + "道题 取消收藏 成功");
            SingleQuestionModel collectModel = new SingleQuestionModel();
            collectModel.setIsCollect(0);
            // Same as addCollectSuccess, but with isCollect set back to 0 in the table, in memory
            // and on the icon.
            collectModel.updateAll("itemid = ?",String.valueOf(questionList.get(collectLabel).getItemid()));
            questionList.get(collectLabel).setIsCollect(0);
            changeCollectIcon(0);
        }else{
            toast("第" + questionList.get(collectLabel).getSort() + "道题 取消收藏 失败，请检查网络后重试");
        }
    }

    @Override
    public void exerciseNeedBuy() {
        toast("本套试卷需要购买后才能练习");
        onBackPressed();
    }

    @Override
    public void feedBackSuccess() {
        toast("报错提交成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the local tables so that no question rows outlive the screen.
        DataSupport.deleteAll(SingleQuestionModel.class);
        DataSupport.deleteAll(SingleQuestionModel.OptionBean.class);
        if (presenter != null){
            presenter.dispose();
        }
        if (MyCollectionActivity.instance != null){
            // Passes the number of loaded questions still marked collected to the collection
            // screen, if one exists.
            MyCollectionActivity.instance.removeItem(allCollectCount());
        }
    }

    public int allCollectCount(){
        int collectCount = 0;
        // Counts only isCollect == 1 over the loaded list. After the list is cleared by a reset,
        // the count is 0.
        for (SingleQuestionModel model : questionList){
            if (model.getIsCollect() == 1){
                collectCount++;
            }
        }
        return collectCount;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The grid position is used as the page index; both lists are built in the same loop in
        // getDataSuccess. onPageSelected then updates label.
        viewPager.setCurrentItem(position);
        if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    public void changeCollectIcon(int isCollect){
        // Values other than 0 or 1 leave the icon and text unchanged.
        if (isCollect == 0){
            collectIv.setBackgroundResource(R.mipmap.exer_collect);
            collectTv.setText("收藏");
            collectTv.setTextColor(ContextCompat.getColor(this,R.color.c666666));
        }else if (isCollect == 1){
            collectIv.setBackgroundResource(R.mipmap.exer_collect_pre);
            collectTv.setText("已收藏");
            collectTv.setTextColor(ContextCompat.getColor(this,R.color.pelvizo_blue));
        }
    }

    /**
     * 21 = unanswered, 22 = right, 23 = wrong
     */
    public static int isRightAnswer(String localAnswer,String rightAnswer) {
        // The comparison ignores case and surrounding spaces.
        localAnswer = localAnswer.toUpperCase().trim();
        rightAnswer = rightAnswer.toUpperCase().trim();
        int state = 23;
        // With equal lengths, every entered letter must occur in the right answer, in any order.
        // For example, "ba" against "AB" gives 22. "A" against "AB" differs in length and is not
        // empty, so it gives 23. "" against "B" gives 21.
        if (localAnswer.length() == rightAnswer.length()){
            state = 22;
            char[] localChar = localAnswer.toCharArray();
            for (char aLocalChar : localChar) {
                if (!rightAnswer.contains(String.valueOf(aLocalChar))) {
                    state = 23;
                    break;
                }
            }
        }else{
            if (localAnswer.equals("")){
                state = 21;
            }else{
                state = 23;
            }
        }
        return state;
    }

    public void setpToNext(){
        // Bounds check. The last index is size - 1, so with 10 pages label 9 stops here.
        if (label == fragmentList.size()- 1){
            toast("已经是最后一页了");
            return;
        }
        // label is updated before the jump, and onPageSelected then sets it to the same value.
        label++;
        viewPager.setCurrentItem(label);
    }

    public void setpToLast(){
        if (label == 0){
            toast("已经是第一页了");
            return;
        }
        label--;
        viewPager.setCurrentItem(label);
    }

    private int getSort(String sort){
        // An empty string maps to 0. Any other non-numeric text makes parseInt throw
        // NumberFormatException.
        return sort.equals("") ? 0 : Integer.parseInt(sort);
    }

    private void checkAnswerCount() {
        // Tag 21 (unanswered) counts toward neither total.
        for (QuestionStateModel model : questionStateModelList) {
            if (model.getTag() == 22) {
                rightAnswerCount++;
            } else if (model.getTag() == 23) {
                wrongAnswerCount++;
            }
        }
        rightTv.setText(String.valueOf(rightAnswerCount));
        wrongNumTv.setText(String.valueOf(wrongAnswerCount));
        checkDoAll();
    }

    private void checkDoAll() {
        ShowLog.i("qtype",  "----- " + qType);
        // Only modes other than collection, mistake and exam review are checked, so the dialog can
        // appear in COMMON_EXERCISE.
        if (qType != COLLECTION_EXERCISE && qType != MISTAKE_EXERCISE && qType != EXAM_REVIEW){
            // All pages are answered when the totals add up to the page count. For example, with
            // 10 pages, 6 right and 4 wrong opens the reset dialog.
            if (rightAnswerCount + wrongAnswerCount == fragmentList.size()) {
                showResetDialog();
            }
        }
    }

    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("本套试卷已经全部答题完毕，是否需要重置试卷？");
        builder.setIcon(R.mipmap.app_icon);
        builder.setPositiveButton("立即重置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignores a quick repeat tap and a presenter already gone.
                if (NoDoubleClickUtils.isDoubleClick() || presenter == null) return;
                showLoading(true);
                presenter.resetExercise(questionId);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    public int getqType(){
        return qType;
    }

    public void doRightCountPlus(){
        rightAnswerCount++;
        rightTv.setText(String.valueOf(rightAnswerCount));
        // Marks the page in label, so the caller must be acting on the page currently shown.
        questionStateModelList.get(label).setTag(22);
        exerciseRWAdapter.notifyDataSetChanged();
        checkDoAll();
    }

    public void doWrongCountPlus(){
        wrongAnswerCount++;
        wrongNumTv.setText(String.valueOf(wrongAnswerCount));
        questionStateModelList.get(label).setTag(23);
        exerciseRWAdapter.notifyDataSetChanged();
        checkDoAll();
    }

    public void saveAnswer(int itemId,String localAnswer,int questionLabel) {
        // The answer is kept in memory in every mode. It is uploaded only outside the collection,
        // exam-review and mistake modes.
        questionList.get(questionLabel).setResult(localAnswer);
        if (qType != COLLECTION_EXERCISE && qType != EXAM_REVIEW && qType != MISTAKE_EXERCISE){
            if (presenter != null){
                // The uploaded model pairs the item id and answer with the stored model's own id.
                presenter.saveAnwer(qType,questionId,new AnswerModel(itemId,localAnswer,questionList.get(questionLabel).getId()));
            }
        }
    }

    public SingleQuestionModel getSingleQuestionModel(int label){
        SingleQuestionModel model = null;
        try {
            // An index outside the list shows the data-error toast and returns null, so callers
            // must handle null.
            model = questionList.get(label);
        } catch (Exception e) {
            toast(DATAERROR);
        }
        return model;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        // Event handling is delegated to the base class's parser with this activity as context.
        parseBaseEventModel(this,baseEventModel);
    }

    public void saveCaseAnswer(CaseAnswerModel caseAnswerModel){
        if (qType != COLLECTION_EXERCISE && qType != EXAM_REVIEW && qType != MISTAKE_EXERCISE){
            if (presenter != null){
                presenter.saveCaseAnwer(qType,questionId,caseAnswerModel);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics sessions are opened here and closed in onPause, so the calls stay paired.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    /**
     * The back key goes through checkFinish so an unfinished paper asks for confirmation; the
     * dialog alone then decides whether to leave. An open answer panel is collapsed first, as in
     * onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED
                && slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED){
            checkFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkFinish(){
        // Leaves without asking when nothing is loaded or every question has a right or wrong tag.
        if (questionList == null || questionList.size() == 0 || rightAnswerCount + wrongAnswerCount >= questionList.size()) {
            onBackPressed();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("本套试卷习题尚未答完，是否放弃？");
        builder.setIcon(R.mipmap.app_icon);
        // "Continue" has no listener, so it only dismisses the dialog. "Exit" goes through
        // onBackPressed.
        builder.setPositiveButton("继续做题", null);
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExerciseActivity.this.onBackPressed();
            }
        });
        builder.create().show();
    }

    @Override
    public void onReportErrorEnsure(String errors) {
        if (presenter != null){
            // Sends the report for the question on the page currently shown.
            presenter.feedBack(questionList.get(label).getId(),errors);
        }
    }
}
