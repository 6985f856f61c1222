/*
 * Loads the exam list for a chosen subject and feeds it to a refreshable list view, either
 * replacing the shown list or appending to it. minId is the only state carried between calls:
 * loadExams with isMore false resets it, and each successful reply sets it to the reply's size.
 * The next load-more can therefore skip the exams that are already on screen.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.ExamInfoModel;
import com.pelvizo.exercise.presenter.callback.ICommonRefreshCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainFragment2ndPresenter extends BasePresenter {

    private Context context;
    private ICommonRefreshCallback<List<ExamInfoModel>> iCommonRefreshCallback;
    /**
     * This field counts the exams already delivered to the view and is not a server ID; 0 means
     * nothing has been shown yet.
     */
    private int minId = 0;
    public MainFragment2ndPresenter(Context context, ICommonRefreshCallback<List<ExamInfoModel>> iCommonRefreshCallback) {
        this.context = context;
        this.iCommonRefreshCallback = iCommonRefreshCallback;
    }

    /**
     * 加载所有的模拟考试信息
     * @param isMore 是否是加载更多
     * @param etype 考试分类ID---即选择的科目度id
     */
    public void loadExams(boolean isMore,Integer etype){
        // A fresh load restarts the count at 0, so the whole reply is delivered through
        // loadDataSucceed.
        if (!isMore){
            minId = 0;
        }
        BaseHttpRequest.getInstance().getApiService().getExamInfo(etype, null)
                .map(new HttpResultFunction<List<ExamInfoModel>>(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ExamInfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<ExamInfoModel> examInfoModels) {
                        if (examInfoModels != null){
                            // Example: a fresh load of 12 exams sets minId to 12, and a later
                            // reply of 15 appends positions 12–14, three items. If a reply shrinks
                            // to 10, Math.min clamps the start to 10 and an empty list is
                            // appended.
                            if (isMore){
                                // getExamInfo answers every exam at once: minId counts those already
                                // shown, and only the ones past them are appended.
                                iCommonRefreshCallback.loadMoreDataSucceed(examInfoModels.subList(Math.min(minId, examInfoModels.size()), examInfoModels.size()));
                            }else {
                                iCommonRefreshCallback.loadDataSucceed(examInfoModels);
                            }
                            // This runs after both branches, so a fresh load and a load-more both
                            // leave minId at the full reply size.
                            minId = examInfoModels.size();
                        }else {
                            iCommonRefreshCallback.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException){
                            iCommonRefreshCallback.loadDataFailed(e.getMessage());
                        }else {
                            iCommonRefreshCallback.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete only follows onNext, so dispose is reached after the list has
                        // been handed to the view, and is not reached when onError ends the
                        // request.
                        dispose();
                    }
                });
    }
}
