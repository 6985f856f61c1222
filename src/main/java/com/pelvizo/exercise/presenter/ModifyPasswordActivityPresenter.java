/*
 * Drives the password-reset screen's two network calls: requesting a verification code for a
 * mobile number, then submitting the new password with that code. Both build a request from the
 * shared BaseHttpRequest API service, run it on the io scheduler, deliver the reply on the Android
 * main thread and register the subscription through addDisposable from BasePresenter. Success
 * reaches the single ICommonCallback as an integer tag, so the view reads the tag to know which
 * call finished. Any non-200 result code or stream error ends in loadDataFailed with a message.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;
import android.util.Log;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.util.ShowLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ModifyPasswordActivityPresenter extends BasePresenter{

    /**
     * Tags passed to loadDataSucceed. One callback serves both requests, so these values are how
     * the view tells a sent code (0) from a completed reset (1).
     */
    public static final int GET_VERIFY_CODE = 0;
    public static final int RESET_PWD = 1;
    /**
     * Package-visible, unlike context; it receives every outcome of both requests.
     */
    ICommonCallback<Integer> iCommonCallback;
    private Context context;

    public ModifyPasswordActivityPresenter(Context context, ICommonCallback<Integer> iCommonCallback){
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * 获取验证码
     * @param mobile
     */
    public void getVerifyCode(String mobile){
        // The first argument is fixed at 2 for this screen, while the phone-change presenter sends
        // 3 to the same endpoint.
        BaseHttpRequest.getInstance().getApiService()
                .getVerifyCode(2,mobile,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel value) {
                        // Only result code 200 counts as success. Any other code is first handed
                        // with the context to resultCodeOpt; then a message is chosen and routed
                        // through this observer's own onError, so server failures and network
                        // failures reach the view by the same path.
                        if(value.getResultCode() == 200){
                            Log.i("sysout","getVerifyCode  onNext.."+value.getResultMap());
                            iCommonCallback.loadDataSucceed(GET_VERIFY_CODE);
                        }else{
                            resultCodeOpt(value.getResultCode(),context);
                            String msg = value.getResultMsg();
                            // A reply without a message falls back to the generic load-failed
                            // text, so this branch never passes null to loadDataFailed.
                            if(msg == null){
                                msg = "加载失败，请稍后重试";
                            }
                            // This is a plain method call, not a stream signal, so it does not
                            // terminate the stream. Wrapping the message in BaseException makes
                            // onError show it unchanged instead of passing it through netErrorMsg.
                            onError(new BaseException(msg));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("sysout","getVerifyCode  onError.."+e.getMessage());
                        // BaseException messages come from the server or from the fallback above
                        // and are shown as they are. Any other throwable, such as an IO failure,
                        // has its message converted by netErrorMsg.
                        if(e instanceof BaseException){
                            iCommonCallback.loadDataFailed(e.getMessage());
                        }else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the single reply has been delivered and calls BasePresenter's
                        // dispose.
                        dispose();
                    }
                });
    }

    /**
     * 重置密码
     * @param mobile
     * @param pwd
     * @param verifyCode
     */
    public void resetPwd(String mobile, String pwd, String verifyCode){
        BaseHttpRequest.getInstance().getApiService()
                .resetPwd(mobile,pwd,verifyCode,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel value) {
                        ShowLog.i("sysout","resetPwd..onNext="+value.getResultCode());
                        // Unlike getVerifyCode, a non-200 code here is not passed to
                        // resultCodeOpt; only its message is reported, through onError as a
                        // BaseException.
                        if(value.getResultCode() == 200){
                            iCommonCallback.loadDataSucceed(RESET_PWD);
                        }else {
                            String msg = value.getResultMsg();
                            if(msg == null){
                                msg = "加载失败，请稍后重试";
                            }
                            onError(new BaseException(msg));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowLog.e("sysout","resetPwd..."+e.getMessage());
                        if(e instanceof BaseException){
                            iCommonCallback.loadDataFailed(e.getMessage());
                        }else {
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
