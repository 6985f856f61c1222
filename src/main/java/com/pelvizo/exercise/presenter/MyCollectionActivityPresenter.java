/*
 * Loads the user's collected questions in pages of ten using a minId cursor, sending every
 * argument as a string. The map step runs on the io thread: on result code 200 it keeps the
 * server's minId and unwraps the envelope to its list; any other code goes to resultCodeOpt and
 * becomes a BaseException. The main-thread observer routes the list to the refresh or load-more
 * callback and reports a null list as a data error. It calls dispose on completion.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.QuestionCollectionModel;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyCollectionActivityPresenter extends BasePresenter{
    private ICommonRefreshCallback<List<QuestionCollectionModel>> iCommonRefreshCallback;
    /**
     * Cursor for the next page. It is reset to 0 on refresh and replaced from each successful
     * reply. It is written on the io thread inside map and read when the next request is built.
     */
    private int minId = 0;
    private Context context;

    public MyCollectionActivityPresenter(Context context,ICommonRefreshCallback<List<QuestionCollectionModel>> iCommonRefreshCallback){
        this.context = context;
        this.iCommonRefreshCallback = iCommonRefreshCallback;
    }

    public void getMyCollectQuestion(boolean isLoadMore){
        if(!isLoadMore){
            minId = 0;
        }

        // Arguments are the fixed value 3, the current cursor and a page size of 10, all converted
        // to strings. A refresh therefore sends "0" as the cursor.
        BaseHttpRequest.getInstance().getApiService()
                .getMyCollectQuestion(String.valueOf(3),String.valueOf(minId),"10","")
                .map(new Function<CommonNetModel<List<QuestionCollectionModel>>,List<QuestionCollectionModel>>(){

                    @Override
                    public List<QuestionCollectionModel> apply(CommonNetModel<List<QuestionCollectionModel>> listCommonNetModel) throws Exception {
                        if(listCommonNetModel.getResultCode() == 200){
                            // The cursor moves only on success, so a failed load-more can be
                            // retried with the same minId.
                            minId = listCommonNetModel.getMinId();
                            return listCommonNetModel.getResultMap();
                        }else {
                            resultCodeOpt(listCommonNetModel.getResultCode(),context);
                            String msg = listCommonNetModel.getResultMsg();
                            if(msg == null){
                                msg = "加载失败，请稍后重试";
                            }
                            // Throwing here skips onNext and delivers the message to onError,
                            // which shows it unchanged because it is a BaseException.
                            throw new BaseException(msg);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QuestionCollectionModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<QuestionCollectionModel> value) {
                        // The load mode captured from the method parameter picks
                        // loadMoreDataSucceed or loadDataSucceed.
                        if(value!=null){
                            if(isLoadMore){
                                iCommonRefreshCallback.loadMoreDataSucceed(value);
                            }else {
                                iCommonRefreshCallback.loadDataSucceed(value);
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
                        // Runs once the single list has been delivered and calls BasePresenter's
                        // dispose.
                        dispose();
                    }
                });
    }
}
