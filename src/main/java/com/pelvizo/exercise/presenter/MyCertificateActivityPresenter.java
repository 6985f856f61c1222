/*
 * Loads the user's certificate list page by page, ten items per request, using a minId cursor that
 * the server returns. A map step on the io thread rejects any non-200 reply: it passes the code to
 * resultCodeOpt and throws a BaseException, so only successful envelopes reach the observer on the
 * main thread. The observer stores the returned cursor and sends the list to loadDataSucceed for a
 * refresh or to loadMoreDataSucceed for a further page. Failures go to loadDataFailed in both
 * modes.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.MyCertificateModel;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyCertificateActivityPresenter extends BasePresenter{

    private ICommonRefreshCallback<List<MyCertificateModel>> iCommonRefreshCallback;
    /**
     * Paging cursor: 0 asks for the first page, and each successful reply replaces it with the
     * server's minId. For example, a refresh sends 0; if the reply carries minId 57, the next
     * getMyCertificate(true) sends 57.
     */
    private int minId = 0;
    private Context context;

    public MyCertificateActivityPresenter(Context context,ICommonRefreshCallback<List<MyCertificateModel>> iCommonRefreshCallback){
        this.context = context;
        this.iCommonRefreshCallback = iCommonRefreshCallback;
    }

    public void getMyCertificate(boolean isLoadMore){
        // A refresh restarts paging, while load-more keeps the cursor from the last reply. A
        // load-more called before any refresh sends the initial 0.
        if(!isLoadMore){
            minId = 0;
        }

        BaseHttpRequest.getInstance().getApiService()
                .getMyCertificate(minId,10,null)
                .map(new Function<CommonNetModel<List<MyCertificateModel>>,CommonNetModel<List<MyCertificateModel>>>(){
                    @Override
                    public CommonNetModel<List<MyCertificateModel>> apply(CommonNetModel<List<MyCertificateModel>> stringCommonNetModel) throws Exception {
                        if(stringCommonNetModel.getResultCode() == 200){
                            return stringCommonNetModel;
                        }else{
                            resultCodeOpt(stringCommonNetModel.getResultCode(),context);
                            String msg = stringCommonNetModel.getResultMsg();
                            if(msg == null){
                                msg = "加载失败，请稍后重试";
                            }
                            // Throwing inside map turns the bad reply into an onError signal and
                            // skips onNext. Because the exception is a BaseException, its message
                            // reaches the view unchanged.
                            throw new BaseException(msg);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<MyCertificateModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<MyCertificateModel>> value) {
                        // The cursor is updated on the main thread before the null check. It
                        // therefore advances even when resultMap is null and the page is reported
                        // as failed.
                        minId = value.getMinId();
                        if(value.getResultMap()!=null){
                            // isLoadMore is the method parameter captured by this anonymous
                            // observer, so each request's own mode decides which callback receives
                            // its list.
                            if(isLoadMore){
                                iCommonRefreshCallback.loadMoreDataSucceed(value.getResultMap());
                            }else {
                                iCommonRefreshCallback.loadDataSucceed(value.getResultMap());
                            }
                        }else {
                            iCommonRefreshCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof BaseException){
                            iCommonRefreshCallback.loadDataFailed(e.getMessage());
                        }else {
                            iCommonRefreshCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }




}
