/*
 * Searches points of interest around a location and hands each page of results to a list callback.
 * Each call sends the query, location and radius with fixed format and page-size arguments, two
 * keys read from string resources, and the current page counter minId. A nonzero status in the
 * reply is turned into a data error; a reply with results is delivered and then advances minId so
 * the next call asks for the following page.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.BaiduPOIModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 搜索POI的Presenter
 */

public class BaiduPOIFragmentPresenter extends BasePresenter {

    private ICommonCallback<List<BaiduPOIModel.ResultsBean>> iCommonCallback;
    /**
     * Page counter sent with each request; it starts at 0, rises by one only after a results list
     * is delivered, and nothing in this class resets it, so a new query continues from the current
     * page.
     */
    private int minId = 0;
    private Context context;

    public BaiduPOIFragmentPresenter(Context context, ICommonCallback<List<BaiduPOIModel.ResultsBean>> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    public void getBaiduPOIList(String query, String location, String radius) {
        // Both resource strings are read again on every call; the format "json", the "2" argument
        // and the page size 10 are fixed, while minId is read when this line runs, before the
        // reply arrives.
        BaseHttpRequest.getInstance().getApiService()
                .getBaiduPOI(query, location, radius, "json", context.getResources().getString(R.string.baiduPOIAK), context.getResources().getString(R.string.baiduPOIMcode), "2", 10, minId)
                .map(new Function<BaiduPOIModel, BaiduPOIModel>() {
                    @Override
                    public BaiduPOIModel apply(BaiduPOIModel entity) throws Exception {
                        // Any nonzero status becomes BaseException(DATAREEOR), so onError shows
                        // that fixed text rather than a network error.
                        if (entity.getStatus() != 0) {
                            throw new BaseException(DATAREEOR);
                        }
                        return entity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaiduPOIModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiduPOIModel baiduPOIModel) {
                        // When getResults() is null, neither callback runs and minId does not
                        // advance, so the same page is requested again next time.
                        if (baiduPOIModel != null && baiduPOIModel.getResults() != null) {
                            iCommonCallback.loadDataSucceed(baiduPOIModel.getResults());
                            // Example: the first call sends minId 0; after its results arrive
                            // minId is 1, and the next call asks for page 1.
                            minId++;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iCommonCallback.loadDataFailed(e.getMessage());
                        } else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    // Left empty, unlike presenters that dispose here, so subscriptions stay in
                    // the composite until dispose() is called from outside.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
