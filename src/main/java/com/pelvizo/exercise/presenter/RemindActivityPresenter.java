/*
 * Loads the user's reminders in pages of 10 and switches single reminders on or off through the
 * API service, reporting each result to an IRemindActivity. Both requests run on the io scheduler.
 * A map step turns a non-200 result code into a BaseException carrying the server message or a
 * fixed fallback text, and data or error text is delivered on the main thread. Paging uses the
 * minId cursor, which is reset to 0 for a first page. Subscriptions are handed to the base class
 * through addDisposable.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.MyRemindModel;
import com.pelvizo.exercise.presenter.callback.IRemindActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 功能：相关提醒
 *
 */

public class RemindActivityPresenter extends BasePresenter {

    private IRemindActivity iRemindActivity;

    /**
     * Paging cursor for getMyReminds. It is 0 before a first page, then holds the minId of the
     * last page delivered to onNext.
     */
    private int minId=0;
    private Context context;
    public RemindActivityPresenter(Context context,IRemindActivity iRemindActivity) {
        this.context = context;
        this.iRemindActivity = iRemindActivity;

    }

    /**
     * isLoadMore false restarts from cursor 0 and leads to loadRemindSuccess; true sends the saved
     * cursor and leads to loadMoreRemindSuccess. For example, if the first page carries minId 40,
     * the next load-more call sends 40.
     */
    public void getMyReminds(final boolean isLoadMore){
        if (!isLoadMore) minId=0;
        BaseHttpRequest.getInstance()
                .getApiService()
                .getMyReminds(minId,10,null)
                .map(new Function<CommonNetModel<List<MyRemindModel>>, CommonNetModel<List<MyRemindModel>>>() {
                    @Override
                    public CommonNetModel<List<MyRemindModel>> apply(CommonNetModel<List<MyRemindModel>> response) throws Exception {
                        // Only code 200 passes through, with the wrapper intact. Other codes go,
                        // with the context, to resultCodeOpt and end the stream in onError.
                        if (response.getResultCode() == 200) {
                            return response;
                        } else {
                            resultCodeOpt(response.getResultCode(),context);
                            String errorMessage = response.getResultMsg();
                            errorMessage = errorMessage == null ? "加载失败，请稍后重试" : errorMessage;
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<MyRemindModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<MyRemindModel>> value) {
                        // The cursor is set on the main thread, only for a page that arrived. A null
                        // result map is reported as a failure.
                        if (value.getResultMap() != null) {
                            minId=value.getMinId();
                            if (isLoadMore){
                                iRemindActivity.loadMoreRemindSuccess(value.getResultMap());
                            }else {
                                iRemindActivity.loadRemindSuccess(value.getResultMap());
                            }
                        } else {
                            iRemindActivity.loadRemindFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // BaseException text from the map step is shown as it is. Any other
                        // throwable's message goes through netErrorMsg first.
                        if (e instanceof BaseException){
                            iRemindActivity.loadRemindFailed(e.getMessage());
                        }else {
                            iRemindActivity.loadRemindFailed(netErrorMsg(e.getMessage()));
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Asks the server to set the reminder with this id to isOpen. position is not sent. Both
     * position and isOpen are kept in the observer and passed back to setOpenSuccess, so the view
     * learns which row and state the reply belongs to.
     */
    public void setOpenRemind(int id, final int position , final int isOpen){
        BaseHttpRequest.getInstance()
                .getApiService()
                .isOpenRemind(id,isOpen,null)
                .map(new Function<CommonNetModel<Integer>, CommonNetModel<Integer>>() {
                    @Override
                    public CommonNetModel<Integer> apply(CommonNetModel<Integer> response) throws Exception {
                        if (response.getResultCode() == 200) {
                            return response;
                        } else {
                            resultCodeOpt(response.getResultCode(),context);
                            String errorMessage = response.getResultMsg();
                            errorMessage = errorMessage == null ? "加载失败，请稍后重试" : errorMessage;
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // The null test must come before the comparison with 1, because comparing the
                    // Integer to 1 unboxes it and would throw on null.
                    @Override
                    public void onNext(CommonNetModel<Integer> value) {
                        // Only the value 1 counts as success. Any other value, or none, is reported
                        // as a failure.
                        if (value.getResultMap() != null && value.getResultMap() == 1) {
                            iRemindActivity.setOpenSuccess(value.getResultMap(),position,isOpen);
                        } else {
                            iRemindActivity.setOpenFailed("设置失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to setOpenFailed rather than loadRemindFailed, so a failed
                        // switch is reported separately from a failed list load.
                        if (e instanceof BaseException){
                            iRemindActivity.setOpenFailed(e.getMessage());
                        } else{
                            iRemindActivity.setOpenFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
