/*
 * Loads the user's profile, uploads a new avatar file and saves edited profile fields, reporting
 * each outcome to one IPersonalCenterActivity. getUserInfo and uploadUserIcon unwrap the response
 * with an HttpResultFunction built from the context. saveUserInfo instead reads the raw
 * CommonNetModel and checks the result code itself in onNext. Each request subscribes on an io
 * thread, delivers on the main thread and registers its subscription through addDisposable. The
 * three calls share no state besides the context and the callback.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.UserModel;
import com.pelvizo.exercise.presenter.callback.IPersonalCenterActivity;
import com.pelvizo.exercise.util.ShowLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalCenterActivityPresenter extends BasePresenter {
    private Context context;
    private IPersonalCenterActivity iPersonalCenterActivity;

    public PersonalCenterActivityPresenter(Context context, IPersonalCenterActivity iPersonalCenterActivity) {
        this.context = context;
        this.iPersonalCenterActivity = iPersonalCenterActivity;
    }

    public void getUserInfo() {
        // HttpResultFunction turns the response into the UserModel that onNext receives; a null
        // value is reported as a data error rather than a success.
        BaseHttpRequest.getInstance().getApiService().getUserInfo("").map(new HttpResultFunction<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(UserModel value) {
                        if (value != null) {
                            iPersonalCenterActivity.getUserInfoSuccess(value);
                        } else {
                            iPersonalCenterActivity.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseException messages are shown unchanged, while any other failure is
                        // converted by netErrorMsg first.
                        if (e instanceof BaseException) {
                            iPersonalCenterActivity.loadDataFailed(e.getMessage());
                        } else {
                            iPersonalCenterActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 上传用户头像
     */
    public void uploadUserIcon(String filePath) {
        Map<String, RequestBody> paramsMap = new HashMap<>();
        File file = new File(filePath);
        // The whole file becomes the body of a single part in the parts map.
        RequestBody fileRq = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), file);
        // the part key also carries the file name into the multipart Content-Disposition header
        paramsMap.put("userIcon\"; filename=\"" + file.getName(), fileRq);
        // The suffix is the text after the last dot. For avatar.jpg, lastIndexOf returns 6, so
        // substring(7) yields jpg. A name with no dot gives -1 + 1 = 0, so the whole name is sent
        // as the suffix.
        String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        ShowLog.i("sysout", "uploadUserIcon== " + filePath + ",FileName= " + file.getName()+",suffix="+suffix);
        // The suffix and the parts map are sent together with a leading 0. map sits before
        // observeOn, so HttpResultFunction runs off the main thread, and the String it yields is
        // handed to uploadUserIconSuccess.
        BaseHttpRequest.getInstance().getApiService().uploadFile(0,suffix, paramsMap)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunction<>(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String value) {
                        iPersonalCenterActivity.uploadUserIconSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every upload error, BaseException included, passes through netErrorMsg
                        // before being reported, and its raw message is also logged.
                        iPersonalCenterActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        ShowLog.e("sysout", "onError.." + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存修改的用户信息
     */
    public void saveUserInfo(String userName, int gender, String email, String city, String workPlace) {
        // There is no map stage here, so the raw CommonNetModel reaches onNext and the result code
        // is checked there on the main thread.
        BaseHttpRequest.getInstance().getApiService().saveUserInfo(userName, gender, email, city, workPlace, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel value) {
                        ShowLog.i("OkHttp", "saveUserInfo.." + value);
                        // Code 200 reports the fixed save-success text. Any other code builds an
                        // Exception from the server message, or the fallback save-failed text, and
                        // passes it to this observer's own onError. It is then logged and reported
                        // through netErrorMsg, just like a network failure.
                        if (value.getResultCode() == 200) {
                            iPersonalCenterActivity.saveUserInfoSuccess("保存成功");
                        } else {
                            String errorMessage = value.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "保存失败";
                            }
                            onError(new Exception(errorMessage));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowLog.e("OkHttp", "saveUserInfo.." + e.getMessage());
                        iPersonalCenterActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
