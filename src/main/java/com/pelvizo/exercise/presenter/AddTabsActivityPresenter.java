/*
 * Loads the news tabs split into chosen and not-chosen lists and saves a new set of chosen tab
 * ids, reporting both through one view callback. Each request runs on the io scheduler and
 * delivers on the main thread, registers its subscription with the base class, and disposes the
 * shared composite when it completes. The load unwraps the server envelope through
 * HttpResultFunction, while the save checks the result code itself in onNext.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.NewsTabSelectModel;
import com.pelvizo.exercise.presenter.callback.IAddTabsActivity;
import com.pelvizo.exercise.util.UIManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加栏目presenter
 */

public class AddTabsActivityPresenter extends BasePresenter {

    private Context context;
    /**
     * Gets loadDataSucceed/loadDataFailed for the tab load and changeDataSucceed/changeDataFailed
     * for the save.
     */
    private IAddTabsActivity<NewsTabSelectModel> iCommonCallback;

    /**
     * The context is kept to open the login screen and to pass to HttpResultFunction.
     */
    public AddTabsActivityPresenter(Context context, IAddTabsActivity<NewsTabSelectModel> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }


    /**
     * 获取选择栏目
     *
     */
    public void getPersonalityTabbar() {

        // The map step returns resultMap when resultCode is 200; any other code first goes through
        // resultCodeOpt and then throws a BaseException, which reaches onError below.
        BaseHttpRequest.getInstance().getApiService()
                .getPersonalityTabbar(null)
                .map(new HttpResultFunction<NewsTabSelectModel>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsTabSelectModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the base composite lets a later dispose()
                        // cancel this request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(NewsTabSelectModel newsTabSelectModel) {
                        iCommonCallback.loadDataSucceed(newsTabSelectModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A BaseException carries the server message or DATAREEOR/LOADMOREERROR
                        // and is shown as is; any other throwable, such as a network failure, is
                        // replaced by the fixed NETREEOR text.
                        if (e instanceof BaseException) {
                            iCommonCallback.loadDataFailed(e.getMessage());
                        } else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // dispose() disposes the whole shared composite, so any other request this
                        // presenter still holds is disposed too; the next addDisposable makes a
                        // new composite.
                        dispose();
                    }

                });
    }

    /**
     * 重新设置收藏栏目
     *
     * @param collectIds 收藏的栏目Id
     */
    public void resetCollect(String collectIds) {

        // No map step here, so the full CommonNetModel reaches onNext and its result code is
        // checked there.
        BaseHttpRequest.getInstance().getApiService()
                .resetCollect(collectIds, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel data) {
                        // Only 200 counts as success; for example resultCode 500 with resultMsg
                        // "x" ends in changeDataFailed("x"), and 500 with a null message ends in
                        // changeDataFailed(DATAREEOR).
                        if (200 == data.getResultCode()) {
                            iCommonCallback.changeDataSucceed();
                        } else if (INVALIDLOGINCODE == data.getResultCode()) {//登录信息失效
                            // On 401 the login screen opens and neither changeDataSucceed nor
                            // changeDataFailed is called.
                            UIManager.jump2Login(context, true);
                        } else if (data.getResultMsg() == null) {
                            // Calling onError directly routes the failure through the same
                            // changeDataFailed path as stream errors.
                            onError(new BaseException(DATAREEOR));
                        } else {
                            onError(new BaseException(data.getResultMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iCommonCallback.changeDataFailed(e.getMessage());
                        } else {
                            iCommonCallback.changeDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                });
    }
}
