/*
 * Sends verification-code and registration requests through the API service and reports each
 * result to an ICommonCallback typed on Integer. Neither request has a map step; instead onNext
 * checks the result code itself. On a non-200 code it builds a BaseException from the server
 * message or a fixed fallback text and passes it to its own onError, so server and network
 * failures reach loadDataFailed through one path. On success the callback receives GET_VERIFY_CODE
 * or USER_REGISTER, which tells the two requests apart.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;
import android.util.Log;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterActivityPresenter extends BasePresenter {

    /**
     * Tags passed to loadDataSucceed: 0 marks a verification-code request and 1 a registration, so
     * both requests can share one callback.
     */
    public static int GET_VERIFY_CODE=0;
    public static int USER_REGISTER=1;

    private ICommonCallback<Integer> iCommonCallback;
    private Context context;
    public RegisterActivityPresenter(Context context, ICommonCallback<Integer> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    public void getVerifyCode(String telephone){
        BaseHttpRequest.getInstance()
                .getApiService()
                .getVerifyCode(0,telephone,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel value) {
                        // On a non-200 code, resultCodeOpt receives the code and the context
                        // before the error is reported.
                        if (value.getResultCode()==200){
                            iCommonCallback.loadDataSucceed(GET_VERIFY_CODE);
                        }else {
                            resultCodeOpt(value.getResultCode(),context);
                            String errorMessage = value.getResultMsg();
                            errorMessage = errorMessage == null ? "加载失败，请稍后重试" : errorMessage;
                            // Calling onError directly reuses its branching. Because the exception
                            // is a BaseException, its message reaches the callback unchanged
                            // instead of going through netErrorMsg.
                            onError(new BaseException(errorMessage));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Every failure is logged at info level under the tag "sysout", with the
                        // request name, before it is reported.
                        Log.i("sysout","getVerifyCode  onError.."+e.getMessage());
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


    /**
     * Registers with the phone number, password, device code and verification code, and reports
     * success as USER_REGISTER. Unlike getVerifyCode, a non-200 code here is not passed to
     * resultCodeOpt; only its message is reported.
     */
    public void userRegister(String telephone, String pwd, String deviceCode, String code){

        BaseHttpRequest.getInstance()
                .getApiService()
                .userRegister(telephone,pwd,deviceCode,code,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel value) {
                        if (value.getResultCode()==200){
                            iCommonCallback.loadDataSucceed(USER_REGISTER);

                        }else {

                            String errorMessage = value.getResultMsg();
                            errorMessage = errorMessage == null ? "加载失败，请稍后重试" : errorMessage;
                            onError(new BaseException(errorMessage));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.i("sysout","userRegister  onError.."+e.getMessage());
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
