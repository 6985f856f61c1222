/*
 * Presenter for the exam screen that sends requests through the shared API service from
 * BaseHttpRequest and reports each outcome to the IExamActivity view. Fetching questions, saving
 * an answer, committing the exam and sending feedback all use the same pipeline. A map step vets
 * the response, the work is subscribed on the io scheduler, and results are observed on the
 * Android main thread. Every subscription registers its Disposable with addDisposable from
 * BasePresenter. Every failure reaches the view through getDataFailed, with either the server's
 * message or a message built by netErrorMsg.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.AnswerModel;
import com.pelvizo.exercise.data.model.CaseAnswerModel;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.presenter.BasePresenter;
import com.pelvizo.exercise.presenter.callback.IExamActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamActivityPresenter extends BasePresenter {
    /**
     * Used only as the argument to resultCodeOpt when the server returns a code other than 200.
     */
    private Context context;
    /**
     * Receives every success and failure callback; all calls to it happen on the main thread
     * because of observeOn.
     */
    private IExamActivity iExamActivity;
    public ExamActivityPresenter(Context context,IExamActivity iExamActivity) {
        this.context=context;
        this.iExamActivity=iExamActivity;
    }

    /**
     * Both ints are sent as strings, with an empty string as the third argument; the response is
     * routed to one of three view callbacks depending on its content.
     */
    public void getQuestions(int qType,int questionId){
        BaseHttpRequest.getInstance().getApiService().getQuestions(String.valueOf(qType),String.valueOf(questionId),"")
                .map(new Function<CommonNetModel<List<SingleQuestionModel>>, CommonNetModel<List<SingleQuestionModel>>>() {
                    @Override
                    public CommonNetModel<List<SingleQuestionModel>> apply(CommonNetModel<List<SingleQuestionModel>> listCommonNetModel) throws Exception {
                        // Only code 200 passes through. Any other code is first handed to
                        // resultCodeOpt and then becomes a BaseException, so onNext is skipped and
                        // onError receives the server's resultMsg, or the fixed fallback text when
                        // resultMsg is null.
                        if(listCommonNetModel.getResultCode()==200){
                            return listCommonNetModel;
                        }else{
                            resultCodeOpt(listCommonNetModel.getResultCode(),context);
                            String errorMessage = listCommonNetModel.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonNetModel<List<SingleQuestionModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommonNetModel<List<SingleQuestionModel>> value) {
                if(value!=null){
                    // an empty ext means there are no more questions
                    if(value.getExt()!=null&&!value.getExt().equals("")){
                        // When ext is present, a missing resultMap is treated as bad data rather
                        // than as the end of the exam.
                        if(value.getResultMap()!=null){
                            // ext must parse as a long: "12" gives 12L, while "abc" throws
                            // NumberFormatException, which the catch turns into the data-error
                            // callback. The catch also covers any exception thrown inside
                            // getQuestionSuccess itself.
                            try{
                                iExamActivity.getQuestionSuccess(value.getResultMap(),Long.parseLong(value.getExt()),value.getMinId());
                            }catch (Exception e){
                                iExamActivity.getDataFailed("数据异常，请稍后重试");
                            }

                        }else{
                            iExamActivity.getDataFailed("数据异常，请稍后重试");
                        }
                    }else{
                        iExamActivity.examFinished();
                    }
                }else{
                    iExamActivity.getDataFailed("数据异常，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A BaseException already carries a message meant for the user, built in the map
                // step; any other error, such as a network failure, is converted through
                // netErrorMsg first.
                if(e instanceof BaseException){
                    iExamActivity.getDataFailed(e.getMessage());
                }else {
                    iExamActivity.getDataFailed(netErrorMsg(e.getMessage()));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The single answer is wrapped in a one-element list, so the body sent is a JSON array
     * serialized with the inherited gson.
     */
    public void saveAnwer(int qType, int questionId, AnswerModel answerModel){
        List<AnswerModel> list=new ArrayList<>();
        list.add(answerModel);
        BaseHttpRequest.getInstance().getApiService().saveAnswer(String.valueOf(qType),String.valueOf(questionId),gson.toJson(list),"")
                .map(new Function<CommonNetModel<String>, Integer>() {
                    @Override
                    public Integer apply(CommonNetModel<String> stringCommonNetModel) throws Exception {
                        // The result code is not checked here. Every code, including those other
                        // than 200, reaches saveAnswerSuccess, so the view must inspect the value;
                        // onError fires only when the request itself fails.
                        return stringCommonNetModel.getResultCode();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer value) {
                        iExamActivity.saveAnswerSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof BaseException){
                            iExamActivity.getDataFailed(e.getMessage());
                        }else {
                            iExamActivity.getDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交案例题答案
     */
    public void saveCaseAnwer(int qType, int questionId, CaseAnswerModel answerModel){
        // Case answers use the same saveAnswer endpoint and the same one-element JSON array shape
        // as saveAnwer; only the element type differs.
        List<CaseAnswerModel> list=new ArrayList<>();
        list.add(answerModel);
        BaseHttpRequest.getInstance().getApiService().saveAnswer(String.valueOf(qType),String.valueOf(questionId),gson.toJson(list),"")
                .map(new Function<CommonNetModel<String>, Integer>() {
                    @Override
                    public Integer apply(CommonNetModel<String> stringCommonNetModel) throws Exception {
                        // As in saveAnwer, the code is returned unchecked and forwarded to
                        // saveAnswerSuccess whatever its value.
                        return stringCommonNetModel.getResultCode();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Integer value) {
                iExamActivity.saveAnswerSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof BaseException){
                    iExamActivity.getDataFailed(e.getMessage());
                }else {
                    iExamActivity.getDataFailed(netErrorMsg(e.getMessage()));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Submits the exam identified by questionId, passing null as the second argument.
     */
    public void commitExam(int questionId){
        BaseHttpRequest.getInstance().getApiService().commitExam(String.valueOf(questionId),null)
                .map(new Function<CommonNetModel<String>, CommonNetModel<String>>() {
                    @Override
                    public CommonNetModel<String> apply(CommonNetModel<String> stringCommonNetModel) throws Exception {
                        // Same gate as in getQuestions: a code other than 200 goes through
                        // resultCodeOpt and becomes a BaseException.
                        if(stringCommonNetModel.getResultCode()==200){
                            return stringCommonNetModel;
                        }else{
                            resultCodeOpt(stringCommonNetModel.getResultCode(),context);
                            String errorMessage = stringCommonNetModel.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonNetModel<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommonNetModel<String> value) {
                // Because the map step only lets 200 through, the code passed here is always 200.
                iExamActivity.commitExamSuccess(value.getResultCode());
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof BaseException){
                    iExamActivity.getDataFailed(e.getMessage());
                }else {
                    iExamActivity.getDataFailed(netErrorMsg(e.getMessage()));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 反馈
     */
    public void feedBack(int questionId,String text){
        // Sends a fixed first argument of 1, the question id, the feedback text and an empty
        // string as the last argument.
        BaseHttpRequest.getInstance().getApiService().feedback(1,questionId,text,"")
                .map(new Function<CommonNetModel<String>, CommonNetModel<String>>() {
                    @Override
                    public CommonNetModel<String> apply(CommonNetModel<String> stringCommonNetModel) throws Exception {
                        // Unlike getQuestions and commitExam, a code other than 200 is not passed
                        // to resultCodeOpt here; it only becomes a BaseException carrying the
                        // server message or the fallback text.
                        if(stringCommonNetModel.getResultCode()==200){
                            return stringCommonNetModel;
                        }else{
                            String errorMessage = stringCommonNetModel.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonNetModel<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommonNetModel<String> value) {
                // The response body is ignored; reaching onNext already means the code was 200.
                iExamActivity.feedBackSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // Feedback failures use the same getDataFailed callback as failed question loads,
                // so the view cannot tell them apart by which callback fires.
                if(e instanceof BaseException){
                    iExamActivity.getDataFailed(e.getMessage());
                }else {
                    iExamActivity.getDataFailed(netErrorMsg(e.getMessage()));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
