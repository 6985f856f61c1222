/*
 * Fetches the grouped list of further searches in one request, with no paging, and passes it to an
 * ICommonRefreshCallback. On a 200 result, map keeps the whole CommonNetModel; any other code
 * calls resultCodeOpt and is then turned into a BaseException. onNext then unwraps resultMap on
 * the main thread and reports a null list as a data error. The subscription is registered with
 * addDisposable, and completion triggers no action.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.OtherSearchingGroupModel;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OtherSearchingActivityPresenter extends BasePresenter {
    private Context context;
    private ICommonRefreshCallback<List<OtherSearchingGroupModel>> iCommonRefreshCallback;

    public OtherSearchingActivityPresenter(Context context, ICommonRefreshCallback<List<OtherSearchingGroupModel>> iCommonRefreshCallback) {
        this.context = context;
        this.iCommonRefreshCallback = iCommonRefreshCallback;
    }

    public void getMoreQuery() {
        BaseHttpRequest.getInstance().getApiService().getMoreQuery(null)
                .map(new Function<CommonNetModel<List<OtherSearchingGroupModel>>, CommonNetModel<List<OtherSearchingGroupModel>>>() {
                    @Override
                    public CommonNetModel<List<OtherSearchingGroupModel>> apply(CommonNetModel<List<OtherSearchingGroupModel>> stringCommonNetModel) throws Exception {
                        // Only code 200 passes. The model is returned whole so that a null
                        // resultMap can still be detected in onNext.
                        if (stringCommonNetModel.getResultCode() == 200) {
                            return stringCommonNetModel;
                        } else {
                            // resultCodeOpt runs with the context before the error is raised; the
                            // thrown message is the server's, or the fallback load-failure text
                            // when it is null.
                            resultCodeOpt(stringCommonNetModel.getResultCode(), context);
                            String errorMessage = stringCommonNetModel.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMessage);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<OtherSearchingGroupModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<OtherSearchingGroupModel>> value) {
                        if (value.getResultMap() != null) {
                            iCommonRefreshCallback.loadDataSucceed(value.getResultMap());
                        } else {
                            iCommonRefreshCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseException carries the message built in map and is shown unchanged,
                        // while other failures, such as network errors, are converted by
                        // netErrorMsg.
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
