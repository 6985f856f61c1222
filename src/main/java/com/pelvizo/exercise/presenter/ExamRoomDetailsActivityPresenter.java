/*
 * Runs the same point-of-interest search as BaiduPOIFragmentPresenter, but reports the result list
 * or a failure message to the exam room details view. The reply is checked for a zero status,
 * delivered on the main thread, and its subscription is added to the base composite.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.BaiduPOIModel;
import com.pelvizo.exercise.presenter.callback.IExamRoomDetailsActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 考场详情presenter
 */

public class ExamRoomDetailsActivityPresenter extends BasePresenter {

    private IExamRoomDetailsActivity iExamRoomDetailsActivity;
    /**
     * Sent as the page argument; no code in this class changes it, so every call asks for the page
     * at 0.
     */
    private int minId = 0;
    private Context context;

    public ExamRoomDetailsActivityPresenter(Context context, IExamRoomDetailsActivity iExamRoomDetailsActivity) {
        this.context = context;
        this.iExamRoomDetailsActivity = iExamRoomDetailsActivity;
    }

    public void getBaiduPOIList(String query, String location, String radius) {
        // Same arguments as in BaiduPOIFragmentPresenter: fixed "json", "2" and page size 10, plus
        // two keys read from string resources on each call.
        BaseHttpRequest.getInstance().getApiService()
                .getBaiduPOI(query, location, radius, "json", context.getResources().getString(R.string.baiduPOIAK), context.getResources().getString(R.string.baiduPOIMcode), "2", 10, minId)
                .map(new Function<BaiduPOIModel, BaiduPOIModel>() {
                    @Override
                    public BaiduPOIModel apply(BaiduPOIModel entity) throws Exception {
                        // A nonzero status becomes BaseException(DATAREEOR), which onError passes
                        // on as is.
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
                    public void onNext(BaiduPOIModel t) {
                        // The results list is passed on exactly as getResults() returns it, with
                        // no check on its value.
                        iExamRoomDetailsActivity.loadBaiduPOISuccess(t.getResults());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iExamRoomDetailsActivity.loadDataFailed(e.getMessage());
                        } else {
                            iExamRoomDetailsActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
