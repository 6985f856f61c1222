/*
 * Callbacks an exam screen receives from its presenter. The question load delivers the list
 * together with the total exam time and the sheet id. The other methods signal the outcome of
 * later actions or report an error message.
 */
package com.pelvizo.exercise.presenter.callback;

import com.pelvizo.exercise.data.model.SingleQuestionModel;

import java.util.List;

public interface IExamActivity {
    /**
     * 加载数据失败回调
     *
     * @param errorMsg
     */
    void getDataFailed(String errorMsg);


    /**
     *
     * @param singleQuestionModelList   存放问题的LIST
     * @param allTimes                  总的考试时间
     * @param sheetId                   考试编号
     */
    void getQuestionSuccess(List<SingleQuestionModel> singleQuestionModelList,
                                long allTimes, int sheetId);

    void feedBackSuccess();
    void saveAnswerSuccess(int result);
    void commitExamSuccess(int result);
    void examFinished();
}
