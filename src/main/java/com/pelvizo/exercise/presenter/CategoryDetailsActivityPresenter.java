/*
 * Fetches the detail list for one category id and passes it to a list callback. The reply is
 * unwrapped by HttpResultFunction, so only code 200 reaches loadDataSucceed, and every other
 * outcome reaches loadDataFailed with a server, fallback or network message. The subscription is
 * registered with the base composite and disposed on completion.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CategoryDetailsModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 类别详情Presenter
 */
public class CategoryDetailsActivityPresenter extends BasePresenter {

    private Context context;
    private ICommonCallback<List<CategoryDetailsModel>> iCommonCallback;

    public CategoryDetailsActivityPresenter(Context context, ICommonCallback<List<CategoryDetailsModel>> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * 获取类别详情
     */
    public void getTypeDetails(int categoryID) {
        // observeOn comes before subscribeOn here; in RxJava the subscribeOn position does not
        // change where the request is subscribed, so the call and the map still run on io and the
        // results arrive on the main thread.
        BaseHttpRequest.getInstance().getApiService()
                .getTypeDetails(categoryID, null)
                .map(new HttpResultFunction<List<CategoryDetailsModel>>(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<CategoryDetailsModel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<CategoryDetailsModel> categoryDetailsModels) {
                        iCommonCallback.loadDataSucceed(categoryDetailsModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server-side failures keep their message, while network and other errors
                        // are shown as the fixed NETREEOR text.
                        if (e instanceof BaseException) {
                            iCommonCallback.loadDataFailed(e.getMessage());
                        } else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Disposes the shared composite, including any other request still held by
                        // this presenter.
                        dispose();
                    }

                });
    }


}
