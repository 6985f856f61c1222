/*
 * Pages through the news list of one tab and hands each page to an ICommonCallback. A refresh
 * resets the minId cursor to 0, a successful response stores the server's next minId, and later
 * calls send that value to continue. The request runs on an io thread, where map turns a non-200
 * result code into a BaseException. Results and errors are delivered on the main thread, and
 * BasePresenter's dispose() is called when the stream completes.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.NewsModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsFragmentPresenter extends BasePresenter {
    private Context context;
    private ICommonCallback<List<NewsModel>> iCommonCallback;

    public NewsFragmentPresenter(Context context, ICommonCallback<List<NewsModel>> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * Cursor for the next page, where 0 starts from the top; it is updated only on a 200 response.
     */
    private int minId = 0;

    public void getNewsList(boolean isRefresh, Long pageSize, Long tabKeyId) {
        // The flag here is isRefresh, so true restarts from 0 and false continues from the stored
        // cursor, the opposite sense of the isLoadMore flags elsewhere.
        if (isRefresh) {
            minId = 0;
        }
        // pageSize and tabKeyId are passed through unchanged, with the current cursor between
        // them.
        BaseHttpRequest.getInstance().getApiService().getNewsList(2, tabKeyId, minId, pageSize, null)
                .map(new Function<CommonNetModel<List<NewsModel>>, List<NewsModel>>() {
                    @Override
                    public List<NewsModel> apply(CommonNetModel<List<NewsModel>> listCommonNetModel) throws Exception {
                        if (listCommonNetModel.getResultCode() == 200) {
                            minId = listCommonNetModel.getMinId();
                            return listCommonNetModel.getResultMap();
                        } else {
                            // Non-200 codes first go to resultCodeOpt with the context and are
                            // then thrown as BaseException. onError therefore shows the server
                            // message, or the fallback load-failure text when it is null, without
                            // passing it through netErrorMsg.
                            resultCodeOpt(listCommonNetModel.getResultCode(), context);
                            String errorMessage = listCommonNetModel.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NewsModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<NewsModel> value) {
                        if (value != null) {
                            iCommonCallback.loadDataSucceed(value);
                        } else {
                            iCommonCallback.loadDataFailed("数据异常，请稍后重试");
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

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}
