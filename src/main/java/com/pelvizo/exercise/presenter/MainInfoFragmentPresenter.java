/*
 * Fetches the news category tabs in a single request and passes the list to an ICommonCallback on
 * the main thread. Apart from the Context and the callback, it keeps no state between calls.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.NewsTabModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainInfoFragmentPresenter extends BasePresenter {

    private Context context;
    private ICommonCallback<List<NewsTabModel>> iCommonCallback;

    public MainInfoFragmentPresenter(Context context, ICommonCallback<List<NewsTabModel>> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * 获取所有的资讯分类标签，用于首页的头部tabs填充
     */
    public void getAllTabs(){
        BaseHttpRequest.getInstance().getApiService().getAllTabs(null)
                .map(new HttpResultFunction<List<NewsTabModel>>(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NewsTabModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<NewsTabModel> value) {
                        // The list is passed on without a null or empty check, so the view must
                        // handle a tab list that has no entries.
                        iCommonCallback.loadDataSucceed(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error shows its raw message, without the BaseException/netErrorMsg
                        // split the other presenters use, so a network failure shows the
                        // exception's own text.
                        iCommonCallback.loadDataFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // This runs only after onNext has delivered the tabs; a failed request
                        // ends in onError and skips it.
                        dispose();
                    }
                });
    }
}
