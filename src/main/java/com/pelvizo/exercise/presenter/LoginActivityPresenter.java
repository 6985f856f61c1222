/*
 * Logs a user in with telephone and password and reports the result to an ICommonCallback.
 * userLoginByPassword sends the credentials, a device code and the JPush registration id.
 * HttpResultFunction turns the response into the UserModel that onNext receives, and on the main
 * thread the user is stored before the callback is told. Failures go to loadDataFailed, with the
 * messages of non-BaseException throwables first passed through netErrorMsg.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.UserModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.util.ShowLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginActivityPresenter extends BasePresenter {
    private Context context;
    ICommonCallback iCommonCallback;

    public LoginActivityPresenter(Context context, ICommonCallback iCommonCallback) {
        this.iCommonCallback = iCommonCallback;
        this.context = context;
    }

    public void userLoginByPassword(String telephone, String pwd, String deviceCode) {
        // The JPush registration id is read from the context when the call starts; the last
        // argument is null.
        BaseHttpRequest.getInstance().getApiService().userLoginByPassword(telephone, pwd, deviceCode, JPushInterface.getRegistrationID(context), null)
                .map(new HttpResultFunction<UserModel>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(UserModel userModel) {
                        ShowLog.i("LoginActivityPresenter", "userLoginByPassword onNext..");
                        // The user is saved and saveLogin is called before loadDataSucceed, so
                        // whatever reacts to success can already read both from SP.
                        SP.saveUser(context, userModel);
                        SP.saveLogin(context);
                        iCommonCallback.loadDataSucceed(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowLog.i("LoginActivityPresenter", "userLoginByPassword onError.." + e.getMessage());
                        // A BaseException, as raised in the mapping step, carries text to show as
                        // it is. Other throwables have their message passed through netErrorMsg.
                        if (e instanceof BaseException) {
                            iCommonCallback.loadDataFailed(e.getMessage());
                        } else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // dispose() from BasePresenter is called only on completion; an error path
                        // does not reach it.
                        dispose();
                    }
                });
    }
}
