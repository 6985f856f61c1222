/*
 * Callbacks for a question bank screen: the type categories, a first load of entries, a further
 * load of more entries, and a failure message.
 */
package com.pelvizo.exercise.presenter.callback;

import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.data.model.QuestionBankModel;

import java.util.List;

public interface IQuestionBankActivity {

    void loadTypeSuccess(List<MainTypeModel> mainTypeModels);

    void loadExerciseSuccess(List<QuestionBankModel> list);

    void loadMoreExerciseSuccess(List<QuestionBankModel> list);

    void loadDataFailed(String errorMsg);
}
