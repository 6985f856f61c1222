/*
 * Fetches the home screen's data from the API service: the banner list (getBanner), the scrolling
 * notices (getNotice) and the index types (getIndexTypes). It also uploads the device's JPush
 * registration ID and asks for update information. Each public method builds its own request from
 * BaseHttpRequest, subscribes on the RxJava io scheduler, and delivers the outcome to the
 * IMainFragment1st view on the Android main thread. Successes go to a separate callback for each
 * kind of data, while failures from every method reach the one loadDataFailed callback. Every
 * subscription's Disposable is handed to addDisposable from BasePresenter; beyond that, the
 * methods share no state and need no call order.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.BannerModel;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.data.model.HomeFragmentNoticeModel;
import com.pelvizo.exercise.data.model.UpdateModel;
import com.pelvizo.exercise.presenter.callback.IMainFragment1st;
import com.pelvizo.exercise.util.ShowLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Holds no per-request state, so each load method may be called again (for example on refresh) or
 * in any order; each call opens a new subscription.
 */
public class MainFragment1stPresenter extends BasePresenter {
    //轮播图
    //滚动公告
    //信息分类

    private Context context;
    /**
     * Receives every result and error; calls come on the main thread because of observeOn, so the
     * view may touch its widgets directly.
     */
    private IMainFragment1st iMainFragment1st;

    public MainFragment1stPresenter(Context context, IMainFragment1st iMainFragment1st) {
        this.context = context;
        this.iMainFragment1st = iMainFragment1st;
    }

    /**
     * The HttpResultFunction map turns the raw response into the banner list itself, so onNext
     * receives List<BannerModel> rather than a wrapper model.
     */
    public void loadBanner(){
        BaseHttpRequest.getInstance().getApiService().getBanner("").map(new HttpResultFunction<List<BannerModel>>(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<BannerModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(List<BannerModel> bannerModels) {
                // An empty list counts as a failure, just like null: with zero banners the view
                // gets the generic "data error, please try again later" message instead of
                // loadBannerSuccess.
                if (bannerModels == null || bannerModels.size() == 0){
                    iMainFragment1st.loadDataFailed("数据异常，请稍后重试");
                }else {
                    iMainFragment1st.loadBannerSuccess(bannerModels);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only this method logs the error, under the tag "OkHttp", before it decides which
                // message to show.
                ShowLog.i("OkHttp", "----onError " + e.getMessage());
                // A BaseException already carries a message meant for display, so it is shown
                // unchanged; the message of any other Throwable is first passed through
                // netErrorMsg.
                if (e instanceof BaseException){
                    iMainFragment1st.loadDataFailed(e.getMessage());
                }else {
                    iMainFragment1st.loadDataFailed(netErrorMsg(e.getMessage()));
                }
            }

            @Override
            public void onComplete() { }
        });
    }

    /**
     * 加载所有信息分类
     */
    public void loadKinds(){
        // Unlike loadBanner, this method checks the result code in its own map step and passes the
        // whole CommonNetModel on, so onNext unwraps resultMap itself.
        BaseHttpRequest.getInstance().getApiService().getIndexTypes(null)
                .map(new Function<CommonNetModel<List<HomeFragmentKindsModel>>, CommonNetModel<List<HomeFragmentKindsModel>>>() {
                    @Override
                    public CommonNetModel<List<HomeFragmentKindsModel>> apply(CommonNetModel<List<HomeFragmentKindsModel>> model) throws Exception {
                        // Only code 200 passes. Any other code goes first to resultCodeOpt with
                        // the context and then becomes a BaseException, so onError shows the
                        // server's text. Example: a reply with code 500 and a null resultMsg ends
                        // as loadDataFailed("load failed, please try again later").
                        if (model.getResultCode() == 200){
                            return model;
                        }else {
                            resultCodeOpt(model.getResultCode(),context);
                            String errorMsg = model.getResultMsg();
                            if (errorMsg == null){
                                errorMsg = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMsg);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<HomeFragmentKindsModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<HomeFragmentKindsModel>> model) {
                        // A 200 reply with a null resultMap is still reported as a data error. An
                        // empty list is accepted and reaches loadKindsSuccess, unlike the banner
                        // case.
                        if (model.getResultMap() != null){
                            iMainFragment1st.loadKindsSuccess(model.getResultMap());
                        }else {
                            iMainFragment1st.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException){
                            iMainFragment1st.loadDataFailed(e.getMessage());
                        }else {
                            iMainFragment1st.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载首页滚动公告信息
     */
    public void loadNotice(){
        // Uses the same code check and error routing as loadKinds; only the null-message fallback
        // is written as a ternary.
        BaseHttpRequest.getInstance().getApiService().getNotice(null)
                .map(new Function<CommonNetModel<List<HomeFragmentNoticeModel>>, CommonNetModel<List<HomeFragmentNoticeModel>>>() {
                    @Override
                    public CommonNetModel<List<HomeFragmentNoticeModel>> apply(CommonNetModel<List<HomeFragmentNoticeModel>> model) throws Exception {
                        if (model.getResultCode() == 200){
                            return model;
                        }else {
                            resultCodeOpt(model.getResultCode(),context);
                            String errorMsg = model.getResultMsg() == null ? "加载失败，请稍后重试" : model.getResultMsg();
                            throw new BaseException(errorMsg);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<HomeFragmentNoticeModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonNetModel<List<HomeFragmentNoticeModel>> model) {
                        // As with the kinds, a null resultMap is a failure, while an empty notice
                        // list is passed to loadNoticeSuccess.
                        if (model.getResultMap() != null){
                            iMainFragment1st.loadNoticeSuccess(model.getResultMap());
                        }else {
                            iMainFragment1st.loadDataFailed("数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException){
                            iMainFragment1st.loadDataFailed(e.getMessage());
                        }else {
                            iMainFragment1st.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void SaveJpushId(){
        // Sends the registration ID that JPushInterface reports for this context; the response
        // body is only checked for its result code.
        BaseHttpRequest.getInstance().getApiService().saveJpushRegistrationId(JPushInterface.getRegistrationID(context),null)
                .map(new Function<CommonNetModel<String>, CommonNetModel<String>>() {
                    @Override
                    public CommonNetModel<String> apply(CommonNetModel<String> model) throws Exception {
                        if (model.getResultCode() == 200) {
                            return model;
                        } else {
                            resultCodeOpt(model.getResultCode(),context);
                            String errorMsg = model.getResultMsg() == null ? "加载失败，请稍后重试" : model.getResultMsg();
                            throw new BaseException(errorMsg);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // A successful upload needs no view update, so the returned string is ignored.
                    @Override
                    public void onNext(CommonNetModel<String> model) {
                    }

                    // A failed upload still reaches loadDataFailed, so the view shows the same
                    // kind of message it shows for a failed content load.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iMainFragment1st.loadDataFailed(e.getMessage());
                        } else {
                            iMainFragment1st.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
    public void checkUpdate(){
        // This identity map checks no result code, so resultCodeOpt is never called and this step
        // raises no BaseException.
        BaseHttpRequest.getInstance().getApiService().checkUpdata("").map(new Function<CommonNetModel<UpdateModel>, CommonNetModel<UpdateModel>>() {
            @Override
            public CommonNetModel<UpdateModel> apply(CommonNetModel<UpdateModel> updateModelCommonNetModel) throws Exception {
                return updateModelCommonNetModel;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonNetModel<UpdateModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommonNetModel<UpdateModel> value) {
                // A response whose resultMap is present reaches checkUpdateSuccess whatever its
                // result code; when resultMap is null, nothing is reported to the view.
                if (value != null&& value.getResultMap()!=null) {
                    iMainFragment1st.checkUpdateSuccess(value.getResultMap());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof BaseException){
                    iMainFragment1st.loadDataFailed(e.getMessage());
                }else {
                    iMainFragment1st.loadDataFailed(netErrorMsg(e.getMessage()));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



}
