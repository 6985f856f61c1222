/*
 * Backs the phone-number change screen: it requests a verification code for the new number, then
 * submits the number, a device id and the code. Each request runs on the io scheduler, is observed
 * on the Android main thread and registers its subscription through addDisposable. Results go to
 * one ICommonCallback<String>. The code request reports success with null and the change request
 * with a fixed success text. Failures carry the server message, a generic fallback, or a
 * netErrorMsg conversion.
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

public class ModifyPhoneActivityPresenter extends BasePresenter{
    ICommonCallback<String> iCommonCallback;
    private Context context;
    public ModifyPhoneActivityPresenter(Context context,ICommonCallback<String> iCommonCallback){
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * 获取验证码
     * @param mobile
     */
    public void getVerifyCode(String mobile){
        // Sends 3 as the first argument where the password presenter sends 2. The view can tell
        // the two successes apart only by their payload: null here, versus the success text from
        // modifyPhone.
        BaseHttpRequest.getInstance().getApiService()
                .getVerifyCode(3,mobile,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel value) {

                        Log.i("sysout","getVerifyCode  onNext.."+value);
                        // A non-200 code goes to resultCodeOpt with the context. Its message, or
                        // the generic fallback when there is none, is then wrapped in
                        // BaseException and handed to this observer's onError, so it is shown
                        // without netErrorMsg conversion.
                        if(value.getResultCode() == 200){
                            iCommonCallback.loadDataSucceed(null);
                        }else{
                            resultCodeOpt(value.getResultCode(),context);
                            String msg = value.getResultMsg();
                            if(msg == null){
                                msg = "加载失败，请稍后重试";
                            }
                            onError(new BaseException(msg));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("sysout","getVerifyCode  onError.."+e.getMessage());
                        if(e instanceof BaseException){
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
     * 更换手机号
     * @param mobile
     * @param deviceId
     * @param verifyCode
     */
    public void modifyPhone(String mobile, String deviceId, String verifyCode){
        BaseHttpRequest.getInstance().getApiService().modifyPhone(mobile,deviceId,verifyCode,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel value) {
                        Log.i("sysout","modifyPhone  onNext.."+value);
                        // A failed change is reported straight to loadDataFailed rather than
                        // through onError, and resultCodeOpt is not called for its code. A null
                        // server message becomes the generic fallback.
                        if(value.getResultCode() == 200){
                            iCommonCallback.loadDataSucceed("更换号码成功");
                        }else{
                            iCommonCallback.loadDataFailed(value.getResultMsg() == null ? "加载失败，请稍后重试" : value.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("sysout","modifyPhone  onError.."+e.getMessage());
                        // Reached only for stream errors, because the non-200 branch above reports
                        // on its own. A BaseException message is shown unchanged; anything else
                        // goes through netErrorMsg.
                        if(e instanceof BaseException){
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
