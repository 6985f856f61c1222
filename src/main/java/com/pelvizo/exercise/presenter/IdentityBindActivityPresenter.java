/*
 * Sends a name and an identity string through autonymIdentification and reports the outcome to an
 * ICommonCallback. The request runs on an IO thread, and the result code is checked on the main
 * thread inside onNext. A non-200 code becomes a BaseException that onNext passes to its own
 * onError, so every failure reaches loadDataFailed through one place.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class IdentityBindActivityPresenter extends BasePresenter {
    private Context context;
    private ICommonCallback iCommonCallback;

    public IdentityBindActivityPresenter(Context context, ICommonCallback iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    public void autonymIdentification(String name, String identity) {
        BaseHttpRequest.getInstance().getApiService().autonymIdentification(name, identity, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel commonNetModel) {
                        // Success carries no data, so loadDataSucceed gets null. A non-200 code
                        // with no server message falls back to the fixed data-error text.
                        if (commonNetModel.getResultCode() == 200) {
                            iCommonCallback.loadDataSucceed(null);
                        } else {
                            if (commonNetModel.getResultMsg() != null) {
                                onError(new BaseException(commonNetModel.getResultMsg()));
                            } else {
                                onError(new BaseException("数据异常，请稍后重试"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every throwable's message is passed on unchanged, network errors
                        // included, because this observer does not call netErrorMsg; a throwable
                        // with no message gives null.
                        iCommonCallback.loadDataFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // After a successful emission, dispose() from BasePresenter is called once
                        // the stream completes.
                        dispose();
                    }
                });
    }
}
