/*
 * Drives the question-practice screen: it fetches questions, saves single and case answers, resets
 * a question, adds or removes a collect entry and sends feedback, reporting each outcome to an
 * IExerciseActivity. Each method builds one ApiService call and maps the response so that a result
 * code other than 200 becomes a BaseException. The request runs on an IO thread and the result
 * arrives on the main thread. A failure in any method reaches the screen through getDataFailed, so
 * that callback alone does not say which operation failed. The presenter keeps no state between
 * calls beyond its two fields, so the methods can be called in any order.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.AnswerModel;
import com.pelvizo.exercise.data.model.CaseAnswerModel;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.presenter.callback.IExerciseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExerciseActivityPresenter extends BasePresenter {

    private Context context;
    /**
     * Receives every result of this presenter; because of observeOn, all its methods are called on
     * the main thread.
     */
    private IExerciseActivity iExerciseActivity;

    public ExerciseActivityPresenter(Context context, IExerciseActivity iExerciseActivity) {
        this.context = context;
        this.iExerciseActivity = iExerciseActivity;
    }

    /**
     * 获取对应题目类型和题目id的题目
     *
     * @param qType      题目类型
     * @param questionId 题目id
     */
    public void getQuestions(int qType, long questionId) {
        // Both ids are sent as decimal strings, so qType 2 and questionId 15 go out as "2" and
        // "15"; the last argument is null.
        BaseHttpRequest.getInstance().getApiService().getQuestions(String.valueOf(qType), String.valueOf(questionId), null)
                .map(new Function<CommonNetModel<List<SingleQuestionModel>>, CommonNetModel<List<SingleQuestionModel>>>() {
                    @Override
                    public CommonNetModel<List<SingleQuestionModel>> apply(CommonNetModel<List<SingleQuestionModel>> listCommonNetModel) throws Exception {
                        // This check runs inside map on the IO thread, so a non-200 response never
                        // reaches onNext. resultCodeOpt gets the code and context before the
                        // BaseException is thrown with the server message or the fallback text.
                        if (listCommonNetModel.getResultCode() == 200) {
                            return listCommonNetModel;
                        } else {
                            resultCodeOpt(listCommonNetModel.getResultCode(), context);
                            String message;
                            if (listCommonNetModel.getResultMsg() == null) {
                                message = "加载失败，请稍后重试";
                            } else {
                                message = listCommonNetModel.getResultMsg();
                            }
                            throw new BaseException(message);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<SingleQuestionModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<SingleQuestionModel>> model) {
                        // Branch order matters here. A null model or a null ext is a data error.
                        // An ext equal to the string "0" calls exerciseNeedBuy without looking at
                        // the result map. Only with any other ext value is the result map checked
                        // and then passed on.
                        if (model != null) {
                            if (model.getExt() != null) {
                                if (model.getExt().equals("0")) {
                                    iExerciseActivity.exerciseNeedBuy();
                                } else {
                                    if (model.getResultMap() != null) {
                                        // minId is taken from the response model and forwarded
                                        // with the list; this presenter does not keep it.
                                        iExerciseActivity.getDataSuccess(model.getResultMap(), model.getMinId());
                                    } else {
                                        iExerciseActivity.getDataFailed("数据异常，请稍后重试");
                                    }
                                }
                            } else {
                                iExerciseActivity.getDataFailed("数据异常，请稍后重试");
                            }
                        } else {
                            iExerciseActivity.getDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any throwable other than BaseException has its message passed through
                        // netErrorMsg. A BaseException from the map step is shown as it is.
                        if (e instanceof BaseException) {
                            iExerciseActivity.getDataFailed(e.getMessage());
                        } else {
                            iExerciseActivity.getDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * @param qType       题目类型
     * @param questionId  题目id
     * @param answerModel AnswerModel 答案
     */
    public void saveAnwer(int qType, long questionId, AnswerModel answerModel) {
        // The single answer is wrapped in a one-element list, so gson serialises it as a JSON
        // array holding one object. The last request argument is an empty string, where
        // getQuestions passes null.
        List<AnswerModel> answerModelList = new ArrayList<>();
        answerModelList.add(answerModel);
        BaseHttpRequest.getInstance().getApiService().saveAnswer(String.valueOf(qType), String.valueOf(questionId), gson.toJson(answerModelList), "")
                .map(new Function<CommonNetModel<String>, Integer>() {
                    @Override
                    public Integer apply(CommonNetModel<String> stringCommonNetModel) throws Exception {
                        // map returns the code only when it equals 200, so saveAnswerSuccess
                        // always receives 200.
                        if (stringCommonNetModel.getResultCode() == 200) {
                            return stringCommonNetModel.getResultCode();
                        } else {
                            resultCodeOpt(stringCommonNetModel.getResultCode(), context);
                            String message;
                            if (stringCommonNetModel.getResultMsg() == null) {
                                message = "加载失败，请稍后重试";
                            } else {
                                message = stringCommonNetModel.getResultMsg();
                            }
                            throw new BaseException(message);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        iExerciseActivity.saveAnswerSuccess(integer);
                    }

                    // A failed save is reported through getDataFailed, the same callback a failed
                    // question load uses.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iExerciseActivity.getDataFailed(e.getMessage());
                        } else {
                            iExerciseActivity.getDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * @param qType       题目类型
     * @param questionId  题目id
     * @param answerModel CaseAnswerModel 答案
     */
    public void saveCaseAnwer(int qType, long questionId, CaseAnswerModel answerModel) {
        // Same flow as saveAnwer, except that the list holds a CaseAnswerModel. Both call the same
        // saveAnswer API method, so only qType and the JSON body differ between them.
        List<CaseAnswerModel> answerModelList = new ArrayList<>();
        answerModelList.add(answerModel);
        BaseHttpRequest.getInstance().getApiService().saveAnswer(String.valueOf(qType), String.valueOf(questionId), gson.toJson(answerModelList), "")
                .map(new Function<CommonNetModel<String>, Integer>() {
                    @Override
                    public Integer apply(CommonNetModel<String> stringCommonNetModel) throws Exception {
                        // As in saveAnwer, only 200 gets through, so saveAnswerSuccess receives
                        // 200 here too.
                        if (stringCommonNetModel.getResultCode() == 200) {
                            return stringCommonNetModel.getResultCode();
                        } else {
                            resultCodeOpt(stringCommonNetModel.getResultCode(), context);
                            String message;
                            if (stringCommonNetModel.getResultMsg() == null) {
                                message = "加载失败，请稍后重试";
                            } else {
                                message = stringCommonNetModel.getResultMsg();
                            }
                            throw new BaseException(message);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        iExerciseActivity.saveAnswerSuccess(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iExerciseActivity.getDataFailed(e.getMessage());
                        } else {
                            iExerciseActivity.getDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * @param questionId 题目id
     */
    public void resetExercise(long questionId) {
        // Only the question id is sent, as a decimal string, with an empty last argument; no
        // question type is passed.
        BaseHttpRequest.getInstance().getApiService().resetQuestion(String.valueOf(questionId), "")
                .map(new Function<CommonNetModel<String>, Integer>() {
                    @Override
                    public Integer apply(CommonNetModel<String> stringCommonNetModel) throws Exception {
                        // A passing check yields the code 200, which resetQuestionSuccess receives
                        // on the main thread.
                        if (stringCommonNetModel.getResultCode() == 200) {
                            return stringCommonNetModel.getResultCode();
                        } else {
                            resultCodeOpt(stringCommonNetModel.getResultCode(), context);
                            String message;
                            if (stringCommonNetModel.getResultMsg() == null) {
                                message = "加载失败，请稍后重试";
                            } else {
                                message = stringCommonNetModel.getResultMsg();
                            }
                            throw new BaseException(message);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        iExerciseActivity.resetQuestionSuccess(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iExerciseActivity.getDataFailed(e.getMessage());
                        } else {
                            iExerciseActivity.getDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 添加收藏
     */
    public void addCollect(String collectId, String ext) {
        // The first argument is the fixed string "3"; collectId and ext are passed through as
        // given.
        BaseHttpRequest.getInstance().getApiService().addCollect("3", collectId, ext, "")
                .map(new Function<CommonNetModel<String>, CommonNetModel<String>>() {
                    @Override
                    public CommonNetModel<String> apply(CommonNetModel<String> netModel) throws Exception {
                        // Here a non-200 code goes straight into the BaseException without a
                        // resultCodeOpt call, so the context plays no part in this request.
                        if (netModel.getResultCode() == 200) {
                            return netModel;
                        } else {
                            String message;
                            if (netModel.getResultMsg() == null) {
                                message = "加载失败，请稍后重试";
                            } else {
                                message = netModel.getResultMsg();
                            }
                            throw new BaseException(message);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<String> model) {
                        // The success callback gets the result code, which the map step has
                        // already limited to 200.
                        iExerciseActivity.addCollectSuccess(model.getResultCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iExerciseActivity.getDataFailed(e.getMessage());
                        } else {
                            iExerciseActivity.getDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 取消收藏
     */
    public void delCollect(String collectId, String ext) {
        // Same shape as addCollect, using delCollect with the same fixed "3" first argument and
        // ext passed as given.
        BaseHttpRequest.getInstance().getApiService().delCollect("3", collectId, ext, "")
                .map(new Function<CommonNetModel<String>, CommonNetModel<String>>() {
                    @Override
                    public CommonNetModel<String> apply(CommonNetModel<String> cacheRecordCommonNetModel) throws Exception {
                        // Unlike addCollect, a non-200 code here is first passed to resultCodeOpt
                        // with the context.
                        if (cacheRecordCommonNetModel.getResultCode() == 200) {
                            return cacheRecordCommonNetModel;
                        } else {
                            resultCodeOpt(cacheRecordCommonNetModel.getResultCode(), context);
                            String message;
                            if (cacheRecordCommonNetModel.getResultMsg() == null) {
                                message = "加载失败，请稍后重试";
                            } else {
                                message = cacheRecordCommonNetModel.getResultMsg();
                            }
                            throw new BaseException(message);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<String> result) {
                        // cancelCollectSuccess likewise only ever receives 200.
                        iExerciseActivity.cancelCollectSuccess(result.getResultCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iExerciseActivity.getDataFailed(e.getMessage());
                        } else {
                            iExerciseActivity.getDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 添加反馈
     */
    public void feedBack(int questionId, String feedBackText) {
        // questionId is an int here, while the other methods take a long; the first argument is
        // the fixed number 1.
        BaseHttpRequest.getInstance().getApiService().feedback(1, questionId, feedBackText, "")
                .map(new Function<CommonNetModel<String>, CommonNetModel<String>>() {
                    @Override
                    public CommonNetModel<String> apply(CommonNetModel<String> cacheRecordCommonNetModel) throws Exception {
                        // No resultCodeOpt call here either; only the server message or the
                        // fallback text reaches the screen.
                        if (cacheRecordCommonNetModel.getResultCode() == 200) {
                            return cacheRecordCommonNetModel;
                        } else {
                            String message;
                            if (cacheRecordCommonNetModel.getResultMsg() == null) {
                                message = "加载失败，请稍后重试";
                            } else {
                                message = cacheRecordCommonNetModel.getResultMsg();
                            }
                            throw new BaseException(message);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<String> result) {
                        // feedBackSuccess takes no arguments, so the response is not read once the
                        // 200 check has passed.
                        iExerciseActivity.feedBackSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed feedback also surfaces through getDataFailed, the same callback
                        // the other operations use.
                        if (e instanceof BaseException) {
                            iExerciseActivity.getDataFailed(e.getMessage());
                        } else {
                            iExerciseActivity.getDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
