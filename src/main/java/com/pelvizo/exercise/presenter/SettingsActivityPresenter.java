/*
 * Asks the server whether an app update is available and passes the whole response wrapper to an
 * ICommonCallback. Its map step returns the response unchanged, so no result code is checked and
 * resultCodeOpt is never called. The callback therefore receives the full CommonNetModel and must
 * look at the code itself. The request runs on the io scheduler, results arrive on the main
 * thread, and the subscription is handed to addDisposable.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.UpdateModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SettingsActivityPresenter extends BasePresenter  {

    private Context context;
    /**
     * Typed on the whole wrapper, so loadDataSucceed gets the result code and message along with
     * the UpdateModel.
     */
    private ICommonCallback<CommonNetModel<UpdateModel>> iCommonCallback;
    public SettingsActivityPresenter(Context context, ICommonCallback<CommonNetModel<UpdateModel>> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    public void checkUpdate() {
        BaseHttpRequest.getInstance().getApiService().checkUpdata("")
                .map(new Function<CommonNetModel<UpdateModel>, CommonNetModel<UpdateModel>>() {
                    @Override
                    public CommonNetModel<UpdateModel> apply(CommonNetModel<UpdateModel> stringCommonNetModel) throws Exception {
                        return stringCommonNetModel;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<UpdateModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(CommonNetModel<UpdateModel> value) {
                        if (value != null) {
                            iCommonCallback.loadDataSucceed(value);
                        } else {
                            iCommonCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The map step never throws, so any error here comes from the request
                        // itself. A BaseException's message is shown as is; any other error's
                        // message goes through netErrorMsg.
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
}
