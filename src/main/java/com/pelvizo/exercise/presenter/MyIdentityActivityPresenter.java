/*
 * Fetches the user's identity verification details in one request and hands them to
 * ICommonCallback<MyIdentityModel>. The reply is unwrapped by an HttpResultFunction built with the
 * context. The subscription is registered through addDisposable, and dispose is called on
 * completion.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.MyIdentityModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyIdentityActivityPresenter extends BasePresenter{
    private ICommonCallback<MyIdentityModel> iCommonCallback;
    private Context context;

    public MyIdentityActivityPresenter(Context context,ICommonCallback<MyIdentityModel> iCommonCallback){
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * 获取个人认证信息
     */
    public void getMyIdentity(){
        // observeOn comes before map here, so the HttpResultFunction step runs on the main thread,
        // whereas the other presenters unwrap on the io thread.
        BaseHttpRequest.getInstance().getApiService()
                .getAutonymMessage(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunction<MyIdentityModel>(context))
                .subscribe(new Observer<MyIdentityModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MyIdentityModel value) {
                        iCommonCallback.loadDataSucceed(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its type, is passed on as its raw message, without
                        // netErrorMsg conversion.
                        iCommonCallback.loadDataFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}
