/*
 * Asks the server for the current user's identity record and passes it to an ICommonCallback on
 * the main thread. The map step lets only result code 200 through. Any other code is reported to
 * resultCodeOpt and turned into a BaseException, whose text the view shows unchanged. Errors of
 * any other type have their message rewritten by netErrorMsg before they reach loadDataFailed.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.MyIdentityModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MainSearchFragmentPresenter extends BasePresenter {

    private Context context;
    private ICommonCallback<MyIdentityModel> iCommonCallback;

    public MainSearchFragmentPresenter(Context context, ICommonCallback<MyIdentityModel> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * 查询用户当前的权限（身份）
     */
    public void checkUserAuthority(){
        // Each call starts a new request and subscription; no earlier result is cached, so
        // repeated checks always go to the server.
        BaseHttpRequest.getInstance().getApiService().getAutonymMessage(null)
                .map(new Function<CommonNetModel<MyIdentityModel>, CommonNetModel<MyIdentityModel>>() {
                    @Override
                    public CommonNetModel<MyIdentityModel> apply(CommonNetModel<MyIdentityModel> netModel) throws Exception {
                        // Example: a reply with code 401 and a null resultMsg reaches onError as a
                        // BaseException that carries the fallback "load failed, please try again
                        // later".
                        if (netModel.getResultCode() == 200){
                            return netModel;
                        }else {
                            resultCodeOpt(netModel.getResultCode(),context);
                            String errorMsg = netModel.getResultMsg();
                            if (errorMsg == null){
                                errorMsg = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMsg);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<MyIdentityModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<MyIdentityModel> netModel) {
                        // resultMap is passed on without a null check, so a 200 reply that carries
                        // no identity data reaches loadDataSucceed as null.
                        iCommonCallback.loadDataSucceed(netModel.getResultMap());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only exceptions raised by the map step are BaseException here, so the
                        // server's own message is shown directly and everything else goes through
                        // netErrorMsg.
                        if (e instanceof BaseException){
                            iCommonCallback.loadDataFailed(e.getMessage());
                        }else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
