/*
 * Loads the exam-room list and reports it to an ICommonRefreshCallback. getExamRoomList sends
 * testingCentreList on an IO thread, and a map step turns any result code other than 200 into a
 * BaseException. The observer runs on the main thread and hands either the result map or a failure
 * message to the callback. Each subscription's Disposable is given to addDisposable from
 * BasePresenter.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.ExamRoomListModel;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExamRoomListActivityPresenter extends BasePresenter {
    private Context context;
    private ICommonRefreshCallback<List<ExamRoomListModel>> iCommonRefreshCallback;

    /**
     * Starts at 0 and is set back to 0 by every call with isLoadMore false; a call with isLoadMore
     * true leaves it as it was.
     */
    private int minId = 0;

    public ExamRoomListActivityPresenter(Context context, ICommonRefreshCallback<List<ExamRoomListModel>> iCommonRefreshCallback) {
        this.context = context;
        this.iCommonRefreshCallback = iCommonRefreshCallback;
    }

    public void getExamRoomList(boolean isLoadMore) {
        if (!isLoadMore) {
            minId = 0;
        }
        // The request runs on Schedulers.io() and its result is delivered on the Android main
        // thread, so every callback below runs there.
        BaseHttpRequest.getInstance().getApiService().testingCentreList(null)
                .map(new Function<CommonNetModel<List<ExamRoomListModel>>, CommonNetModel<List<ExamRoomListModel>>>() {
                    @Override
                    public CommonNetModel<List<ExamRoomListModel>> apply(CommonNetModel<List<ExamRoomListModel>> listCommonNetModel) throws Exception {
                        // Only code 200 passes through. Any other code, say 401, is first given to
                        // resultCodeOpt with the context. It is then thrown as a BaseException
                        // carrying the server message, or the fixed fallback text when that is
                        // null, so it ends in onError instead of onNext.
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
                .subscribe(new Observer<CommonNetModel<List<ExamRoomListModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<ExamRoomListModel>> model) {
                        // A null result map is reported as a failure.
                        if (model.getResultMap() != null) {
                            iCommonRefreshCallback.loadDataSucceed(model.getResultMap());
                        } else {
                            iCommonRefreshCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A BaseException from the map step already carries the text to show. Any
                        // other throwable, such as a connection failure, has its message passed
                        // through netErrorMsg first.
                        if (e instanceof BaseException) {
                            iCommonRefreshCallback.loadDataFailed(e.getMessage());
                        } else {
                            iCommonRefreshCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
