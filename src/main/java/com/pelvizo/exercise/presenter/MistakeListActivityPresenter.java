/*
 * Pages through the user's wrong-answer lists from two endpoints: getMyErrorItem and questionList,
 * which takes a caller-chosen type. Both methods share the minId cursor. A call with isMore false
 * resets it to 0, the map step stores the server's minId from each 200 reply, and the next
 * load-more sends that value back. Because the field is shared, switching from one list to the
 * other must start with isMore false. Otherwise the second request continues from the first list's
 * cursor. Fresh and load-more results both arrive through loadDataSucceed, so the caller must
 * track which kind it asked for.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.QuestionListModel;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MistakeListActivityPresenter extends BasePresenter {
    private Context context;
    /**
     * A paging cursor returned by the server, not a count of items shown. It is sent with the next
     * request and replaced from every successful reply.
     */
    private int minId = 0;
    private ICommonCallback<List<QuestionListModel>> iCommonCallback;

    public MistakeListActivityPresenter(Context context, ICommonCallback<List<QuestionListModel>> iCommonCallback) {
        this.context = context;
        this.iCommonCallback = iCommonCallback;
    }

    /**
     * 获取我的错题列表(考试题错题)
     * @param isMore 是否加载更多
     */
    public void getMyErrorItem(boolean isMore){
        // A fresh load asks from cursor 0, which drops any position left over from either method.
        if (!isMore){
            minId = 0;
        }
        BaseHttpRequest.getInstance().getApiService().getMyErrorItem(5,minId,10,null)
                .map(new Function<CommonNetModel<List<QuestionListModel>>, List<QuestionListModel>>() {
                    @Override
                    public List<QuestionListModel> apply(CommonNetModel<List<QuestionListModel>> model) throws Exception {
                        if (model.getResultCode() == 200){
                            // The cursor is updated in the map step, before the switch to the main
                            // thread. A failed reply leaves the old value in place, so retrying a
                            // load-more asks for the same page again.
                            minId = model.getMinId();
                            return model.getResultMap();
                        }else {
                            String errorMsg = model.getResultMsg();
                            if (errorMsg == null){
                                errorMsg = "加载失败，请稍后重试";
                            }
                            // This is a plain Exception rather than a BaseException, and
                            // resultCodeOpt is not called. onError therefore sends the server's
                            // message through netErrorMsg instead of showing it as it stands.
                            throw new Exception(errorMsg);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QuestionListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<QuestionListModel> model) {
                        if (model != null){
                            iCommonCallback.loadDataSucceed(model);
                        }else {
                            iCommonCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException){
                            iCommonCallback.loadDataFailed(e.getMessage());
                        }else {
                            iCommonCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete only follows onNext, so dispose is reached after a successful
                        // delivery and not after onError.
                        dispose();
                    }
                });
    }

    /**
     * 获取我的错题列表（普通考试错题）
     * @param type 题目类别
     * @param isMore 是否加载更多
     */
    public void getMyErrorQuestion(int type,boolean isMore){
        if (!isMore){
            minId = 0;
        }
        // Uses the same pipeline as getMyErrorItem. The type argument selects the question
        // category, and the cursor is read from and written back to the same shared minId field.
        BaseHttpRequest.getInstance().getApiService().questionList(type,2,minId,10,null)
                .map(new Function<CommonNetModel<List<QuestionListModel>>, List<QuestionListModel>>() {
                    @Override
                    public List<QuestionListModel> apply(CommonNetModel<List<QuestionListModel>> model) throws Exception {
                        if (model.getResultCode() == 200){
                            // Overwrites the cursor that getMyErrorItem may also have set, which
                            // is why a switch between the two lists needs isMore false.
                            minId = model.getMinId();
                            return model.getResultMap();
                        }else {
                            String errorMsg = model.getResultMsg();
                            if (errorMsg == null){
                                errorMsg = "加载失败，请稍后重试";
                            }
                            // As in getMyErrorItem, a non-200 reply becomes a plain Exception, so
                            // its message reaches the view only through netErrorMsg.
                            throw new Exception(errorMsg);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QuestionListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<QuestionListModel> model) {
                        if (model != null){
                            iCommonCallback.loadDataSucceed(model);
                        }else {
                            iCommonCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException){
                            iCommonCallback.loadDataFailed(e.getMessage());
                        }else {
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
