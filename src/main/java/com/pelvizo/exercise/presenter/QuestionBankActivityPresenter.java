/*
 * Fetches question categories and pages of question-bank exercises from the API service and
 * reports each outcome to an IQuestionBankActivity. Every request follows the same chain. The HTTP
 * call runs on the io scheduler, and a map step turns a non-200 result code into a BaseException
 * carrying the server message or a fixed fallback text. An Observer on the main thread then
 * forwards the data or the error text to the view. loadData and getIntensifyExercise share the
 * minId paging cursor: each resets it to 0 for a first page and sends it with every request for 10
 * items. Each subscription is handed to the base class through addDisposable.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.data.model.QuestionBankModel;
import com.pelvizo.exercise.presenter.callback.IQuestionBankActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuestionBankActivityPresenter extends BasePresenter {

    private IQuestionBankActivity iQuestionBankActivity;
    private Context context;
    /**
     * Paging cursor shared by loadData and getIntensifyExercise. It is 0 before a first page and
     * afterwards holds the minId of the last page received, so a load-more call continues from
     * whichever of the two methods last received a page.
     */
    private int minId=0;

    public QuestionBankActivityPresenter(Context context,IQuestionBankActivity iQuestionBankActivity) {
        this.context = context;
        this.iQuestionBankActivity = iQuestionBankActivity;
    }

    /**
     * Requests all categories. The map step passes a 200 response through with its result map
     * unchecked, so a 200 response without a list is caught in onNext rather than in map.
     */
    public void loadType(){
        BaseHttpRequest.getInstance()
                .getApiService()
                .getAllType(null)
                .map(new Function<CommonNetModel<List<MainTypeModel>>,
                        CommonNetModel<List<MainTypeModel>>>() {
                    @Override
                    public CommonNetModel<List<MainTypeModel>> apply(CommonNetModel<List<MainTypeModel>> response) throws Exception {
                        // Only code 200 passes. Any other code is handed, with the context, to
                        // resultCodeOpt and then thrown, which ends the stream in onError.
                        if (response.getResultCode() == 200) {
                            return response;
                        } else {
                            resultCodeOpt(response.getResultCode(),context);
                            String errorMessage = response.getResultMsg();
                            // A missing server message is replaced by the fixed fallback text, so
                            // the thrown exception always carries text for the view.
                            errorMessage = errorMessage == null ? "加载失败，请稍后重试" : errorMessage;
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<MainTypeModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<MainTypeModel>> value) {
                        // Because map returns the wrapper rather than the list, a null list is
                        // detected here and reported as a failure.
                        if (value.getResultMap() != null) {
                            iQuestionBankActivity.loadTypeSuccess(value.getResultMap());
                        } else {
                            iQuestionBankActivity.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A BaseException already holds display text from the map step. Any other
                        // throwable has its raw message passed through netErrorMsg first.
                        if (e instanceof BaseException) {
                            iQuestionBankActivity.loadDataFailed(e.getMessage());
                        }else{
                            iQuestionBankActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Loads one page of 10 questions filtered by category, free flag and question type, with the
     * numeric arguments sent as strings. With isLoadMore false the cursor restarts at 0; with true
     * it sends the minId saved from the previous page.
     */
    public void loadData(final boolean isLoadMore,long typeId,int isFree,String qType){
        if (!isLoadMore)minId=0;
        BaseHttpRequest.getInstance()
                .getApiService()
                .getQuestionPool(String.valueOf(typeId),qType,String.valueOf(isFree),
                        String.valueOf(minId),"10",null)
                .map(new Function<CommonNetModel<List<QuestionBankModel>>, List<QuestionBankModel>>() {
                    @Override
                    public List<QuestionBankModel> apply(CommonNetModel<List<QuestionBankModel>> response) throws Exception {
                        if (response.getResultCode() == 200) {
                            // The cursor is stored here on the io thread, before the list reaches
                            // onNext, and only for 200 responses, so a failed request leaves it
                            // unchanged. For example, if a first page's response carries minId 57,
                            // the next load-more call sends "57".
                            minId=response.getMinId();
                            // RxJava 2 does not allow map to return null, so a null result map is
                            // thrown as the data error.
                            if (response.getResultMap() == null) {
                                throw new BaseException("数据异常，请稍后重试");
                            }
                            return response.getResultMap();
                        } else {
                            resultCodeOpt(response.getResultCode(),context);
                            String errorMessage = response.getResultMsg();
                            errorMessage = errorMessage == null ? "加载失败，请稍后重试" : errorMessage;
                            // Thrown as a BaseException so that onError shows the server's message
                            // unchanged.
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QuestionBankModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<QuestionBankModel> value) {
                        if (value!=null){
                            // isLoadMore, captured as final, chooses between
                            // loadMoreExerciseSuccess for an appended page and loadExerciseSuccess
                            // for a fresh list.
                            if (isLoadMore){
                                iQuestionBankActivity.loadMoreExerciseSuccess(value);
                            }else {
                                iQuestionBankActivity.loadExerciseSuccess(value);
                            }
                        }else {
                            iQuestionBankActivity.loadDataFailed("数据异常，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iQuestionBankActivity.loadDataFailed(e.getMessage());
                        } else {
                            iQuestionBankActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Loads intensify exercises in pages of 10 with no filters, using the same cursor rules as
     * loadData, and passes the cursor as an int. Because minId is shared, the first call after
     * switching from loadData should pass isLoadMore false, or paging starts from loadData's
     * cursor.
     */
    public void getIntensifyExercise(final boolean isLoadMore){

        if (!isLoadMore) {
            minId=0;
        }

        BaseHttpRequest.getInstance()
                .getApiService()
                .getIntensifyExercise(minId,10,null)
                .map(new Function<CommonNetModel<List<QuestionBankModel>>, List<QuestionBankModel>>() {
                    @Override
                    public List<QuestionBankModel> apply(CommonNetModel<List<QuestionBankModel>> response) throws Exception {
                        if (response.getResultCode() == 200) {
                            // As in loadData, only a 200 response moves the cursor, and it is set
                            // before the null check on the list.
                            minId=response.getMinId();
                            if (response.getResultMap() == null) {
                                throw new BaseException("数据异常，请稍后重试");
                            }
                            return response.getResultMap();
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
                .subscribe(new Observer<List<QuestionBankModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<QuestionBankModel> value) {
                        if (value!=null){
                            if (isLoadMore){
                                iQuestionBankActivity.loadMoreExerciseSuccess(value);
                            }else {
                                iQuestionBankActivity.loadExerciseSuccess(value);
                            }
                        }else {
                            iQuestionBankActivity.loadDataFailed("数据异常，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iQuestionBankActivity.loadDataFailed(e.getMessage());
                        } else {
                            iQuestionBankActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}
