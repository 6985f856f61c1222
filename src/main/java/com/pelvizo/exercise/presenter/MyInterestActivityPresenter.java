/*
 * Handles the interest screen: it loads the interest categories for a city and saves the chosen
 * interest ids. Loading unwraps the reply with HttpResultFunction on the io thread, while saving
 * checks the raw CommonNetModel result code itself. Both report through one
 * ICommonCallback<List<UserInterestClassModel>>. A successful save is signalled with a null list,
 * so the view must tell it apart from a load result by its value.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.UserInterestClassModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.util.ShowLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyInterestActivityPresenter extends BasePresenter{
    private ICommonCallback<List<UserInterestClassModel>> iCommonCallback;
    private Context context;

    public MyInterestActivityPresenter(Context context,ICommonCallback<List<UserInterestClassModel>> iCommonCallback){
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * 我的兴趣
     * @param cityCode 城市code
     */
    public void getMyIntereset(String cityCode){
        // HttpResultFunction, built with the context, turns the envelope into the list. Because it
        // sits before subscribeOn, it runs on the io thread.
        BaseHttpRequest.getInstance().getApiService()
                .getHobbyType(cityCode,null)
                .map(new HttpResultFunction<List<UserInterestClassModel>>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserInterestClassModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<UserInterestClassModel> value) {
                        // A null list is reported as a data error rather than as a success.
                        if(value!=null){
                            iCommonCallback.loadDataSucceed(value);
                        }else {
                            iCommonCallback.loadDataFailed("数据异常，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowLog.i("sysout","getMyIntereset onError = "+e.getMessage());
                        // BaseException messages are shown unchanged; any other error goes through
                        // netErrorMsg.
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
     * 保存我的兴趣
     * @param ids 兴趣ids
     */
    public void saveInterest(String ids){
        // ids is sent as a single string; this method neither splits nor checks it.
        BaseHttpRequest.getInstance().getApiService().saveHobbies(ids,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel value) {
                        ShowLog.i("sysout","getMyIntereset onNext = "+value);
                        if(value.getResultCode() == 200){
                            // Success carries null, so the callback shared with getMyIntereset
                            // must treat a null payload as a completed save.
                            iCommonCallback.loadDataSucceed(null);
                        }else {
                            String msg = value.getResultMsg();
                            if(msg == null){
                                msg = "加载失败，请稍后重试";
                            }

                            // The message is wrapped in a plain Exception and handed to this
                            // observer's onError by a direct call.
                            onError(new Exception(msg));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, including the one built above from a server message, is
                        // passed through netErrorMsg.
                        iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
