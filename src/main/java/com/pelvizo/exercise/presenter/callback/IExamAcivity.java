package com.pelvizo.exercise.presenter.callback;

/**
 * Exam callback that delivers every result as a raw String. IExamActivity below is the typed form.
 */
public interface IExamAcivity {
    /**
     * 加载数据失败回调
     *
     * @param errorMsg
     */
    void loadDataFailed(String errorMsg);


    /**
     * 加载考试的问题列表回调
     *
     * @param result 考试问题列表数据
     */
    void loadQuestionListSuccess(String result);

    //答题卡里面的保存答案回调
    void saveAnswerSuccess(String result);


    //提交整个考试回调
    void submitQuestionSuccess(String result);
    //考试需要购买
    void exerciseNeedBuy();
}
