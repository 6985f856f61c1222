/*
 * Loads a user's question lists a page at a time, either the user's own questions or those of one
 * question type, and delivers each page to the single ICommonCallback given at construction. Both
 * request methods share the minId cursor. A first load resets it to 0, each successful response
 * replaces it with the server's minId, and the next load-more call sends that value, so
 * alternating between the two methods makes one continue from the other's cursor. Each request
 * runs on an io thread, checks the result code in map, and reports on the main thread.
 * Subscriptions are registered through addDisposable from BasePresenter.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.QuestionListModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyQuestionActivityPresenter extends BasePresenter {
    private Context context;
    private ICommonCallback<List<QuestionListModel>> iCommonCallback;

    public MyQuestionActivityPresenter(Context context, ICommonCallback<List<QuestionListModel>> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * Paging cursor sent as the start point of the next request, where 0 means the first page; it
     * is written from the map stage after each 200 response, so a failed response leaves it
     * unchanged.
     */
    private int minId = 0;

    public void getMyQuestionList(boolean isLoadMore) {
        if (!isLoadMore) {
            // A fresh load (isLoadMore false) restarts from cursor 0, while a load-more keeps the
            // cursor left by the last successful response: if a page reported minId 57, the next
            // load-more request starts at 57.
            minId = 0;
        }
        // Asks for a page of 10 items starting at the current cursor.
        BaseHttpRequest.getInstance().getApiService().getMyQuestionList(1, minId, 10, null)
                .map(new Function<CommonNetModel<List<QuestionListModel>>, List<QuestionListModel>>() {
                    @Override
                    public List<QuestionListModel> apply(CommonNetModel<List<QuestionListModel>> listCommonNetModel) throws Exception {
                        // Only result code 200 counts as success; any other code becomes an error
                        // carrying the server's message, or the fallback load-failure text when
                        // that message is null.
                        if (listCommonNetModel.getResultCode() == 200) {
                            minId = listCommonNetModel.getMinId();
                            return listCommonNetModel.getResultMap();
                        }
                        String errorMessage = listCommonNetModel.getResultMsg();
                        if (errorMessage == null) {
                            errorMessage = "加载失败，请稍后重试";
                        }
                        // This is a plain Exception rather than a BaseException, so onError passes
                        // its text through netErrorMsg instead of showing it unchanged.
                        throw new Exception(errorMessage);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QuestionListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<QuestionListModel> value) {
                        if (value != null) {
                            iCommonCallback.loadDataSucceed(value);
                        } else {
                            iCommonCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A BaseException is shown with its message unchanged; everything else,
                        // including network failures and the plain Exception thrown in map, goes
                        // through netErrorMsg from BasePresenter.
                        if (e instanceof BaseException) {
                            iCommonCallback.loadDataFailed(e.getMessage());
                        } else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as getMyQuestionList but filtered by qType, and it reads and writes the same minId
     * cursor. Unlike getMyQuestionList, it also calls BasePresenter's dispose() once the stream
     * completes.
     */
    public void getPartQuestionList(int qType, boolean isLoadMore) {
        if (!isLoadMore) {
            minId = 0;
        }
        // Sends qType, then 10 items per page from the current cursor.
        BaseHttpRequest.getInstance().getApiService().questionList(qType, 1, minId, 10, null)
                .map(new Function<CommonNetModel<List<QuestionListModel>>, List<QuestionListModel>>() {
                    @Override
                    public List<QuestionListModel> apply(CommonNetModel<List<QuestionListModel>> listCommonNetModel) throws Exception {
                        if (listCommonNetModel.getResultCode() == 200) {
                            minId = listCommonNetModel.getMinId();
                            return listCommonNetModel.getResultMap();
                        }
                        String errorMessage = listCommonNetModel.getResultMsg();
                        if (errorMessage == null) {
                            errorMessage = "加载失败，请稍后重试";
                        }
                        throw new Exception(errorMessage);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QuestionListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<QuestionListModel> value) {
                        if (value != null) {
                            iCommonCallback.loadDataSucceed(value);
                        } else {
                            iCommonCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iCommonCallback.loadDataFailed(e.getMessage());
                        } else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}
