/*
 * Backs a news search screen with two independent requests: loadSearchs fetches hot search tags
 * for the ICommonCallback, and getNews runs a paged text search for INewsSearchActivity. Both keep
 * the whole CommonNetModel through map and unwrap resultMap only in onNext, where a null list is
 * reported as a data error. getNews pages with the minId cursor, which is reset on a new search
 * and advanced from each successful response. loadSearchs never touches the cursor. Work runs on
 * an io thread, and callbacks fire on the main thread.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.HotNewsTagModel;
import com.pelvizo.exercise.data.model.NewsModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.listener.INewsSearchActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsSearchActivityPresenter extends BasePresenter {
    private Context context;
    private ICommonCallback<List<HotNewsTagModel>> iCommonCallback;
    private INewsSearchActivity iNewsSearchActivity;

    public NewsSearchActivityPresenter(Context context, ICommonCallback<List<HotNewsTagModel>> iCommonCallback, INewsSearchActivity iNewsSearchActivity) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
        this.iNewsSearchActivity = iNewsSearchActivity;
    }

    /**
     * Search paging cursor used only by getNews, where 0 starts a new search from the first
     * result.
     */
    private int minId = 0;

    public void loadSearchs() {
        BaseHttpRequest.getInstance().getApiService().getHotNewsTag(null)
                .map(new Function<CommonNetModel<List<HotNewsTagModel>>, CommonNetModel<List<HotNewsTagModel>>>() {
                    @Override
                    public CommonNetModel<List<HotNewsTagModel>> apply(CommonNetModel<List<HotNewsTagModel>> stringCommonNetModel) throws Exception {
                        // Returns the model itself rather than resultMap, so a null list passes
                        // through map and is caught in onNext.
                        if (stringCommonNetModel.getResultCode() == 200) {
                            return stringCommonNetModel;
                        } else {
                            // Non-200 codes are passed to resultCodeOpt and then raised as
                            // BaseException with the server message, or the fallback load-failure
                            // text when that message is null.
                            resultCodeOpt(stringCommonNetModel.getResultCode(), context);
                            String errorMessage = stringCommonNetModel.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMessage);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<HotNewsTagModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<HotNewsTagModel>> value) {
                        if (value.getResultMap() != null) {
                            iCommonCallback.loadDataSucceed(value.getResultMap());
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
                    }
                });
    }

    /**
     * With isLoadMore false this starts a fresh search for searchText at cursor 0, and results go
     * to getNewsSuccess. With true it continues from the cursor of the last successful response,
     * and results go to getMoreNewsSuccess.
     */
    public void getNews(String searchText, boolean isLoadMore) {
        if (!isLoadMore) {
            minId = 0;
        }
        // Requests 10 results per page from the current cursor.
        BaseHttpRequest.getInstance().getApiService().searchNews(searchText, minId, 10L, null)
                .map(new Function<CommonNetModel<List<NewsModel>>, CommonNetModel<List<NewsModel>>>() {
                    @Override
                    public CommonNetModel<List<NewsModel>> apply(CommonNetModel<List<NewsModel>> stringCommonNetModel) throws Exception {
                        // Unlike loadSearchs, a non-200 code here is thrown without calling
                        // resultCodeOpt. Because minId only advances on 200, a failed load-more
                        // sends the same cursor again on the next call.
                        if (stringCommonNetModel.getResultCode() == 200) {
                            minId = stringCommonNetModel.getMinId();
                            return stringCommonNetModel;
                        }
                        String errorMessage = stringCommonNetModel.getResultMsg();
                        if (errorMessage == null) {
                            errorMessage = "加载失败，请稍后重试";
                        }
                        throw new BaseException(errorMessage);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<NewsModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<NewsModel>> value) {
                        if (value.getResultMap() != null) {
                            // isLoadMore is the method parameter captured by this anonymous
                            // observer, so each response is routed by the flag of the call that
                            // started it.
                            if (isLoadMore) {
                                iNewsSearchActivity.getMoreNewsSuccess(value.getResultMap());

                            } else {
                                iNewsSearchActivity.getNewsSuccess(value.getResultMap());
                            }
                        } else {
                            iNewsSearchActivity.searchNewsFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseException messages from map are shown unchanged, while other errors,
                        // such as network failures, go through netErrorMsg.
                        if (e instanceof BaseException) {
                            iNewsSearchActivity.searchNewsFailed(e.getMessage());
                        } else {
                            iNewsSearchActivity.searchNewsFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
