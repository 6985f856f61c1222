/*
 * Callbacks an exercise screen receives from its presenter. They deliver the loaded question list
 * with the index to start at, and Integer results for later actions on questions. They also signal
 * that the exercise must be bought first, and report an error message.
 */
package com.pelvizo.exercise.presenter.callback;

import com.pelvizo.exercise.data.model.SingleQuestionModel;

import java.util.List;

public interface IExerciseActivity {
    /**
     * 加载数据失败回调
     *
     * @param errorMsg
     */
    void getDataFailed(String errorMsg);


    /**
     * @param singleQuestionModelList 存放练习的LIST
     * @param startPosition           默认在那个问题位置
     */
    void getDataSuccess(List<SingleQuestionModel> singleQuestionModelList, int startPosition);

    void feedBackSuccess();

    void saveAnswerSuccess(Integer userAnswerRecordId);

    void cancelCollectSuccess(Integer result);

    void addCollectSuccess(Integer result);

    void resetQuestionSuccess(Integer result);
    //考试需要购买
    void exerciseNeedBuy();
}
