/*
 * Loads certificate types and a single reminder for a reminder settings screen, and saves edited
 * reminder settings, reporting each outcome to the IRemindSettingActivity passed in. All three
 * public methods build the same RxJava chain. Each makes an API call through BaseHttpRequest, then
 * a map step passes only result code 200 and otherwise calls resultCodeOpt and throws a
 * BaseException. The request runs on the io scheduler and results arrive on the Android main
 * thread. Every subscription is handed to addDisposable from BasePresenter, and every error ends
 * in loadDataFailed. The methods share only the two constructor fields and need no particular call
 * order.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.CertificateTypeModel;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.SingleRemindModel;
import com.pelvizo.exercise.presenter.callback.IRemindSettingActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RemindSettingActivityPresenter extends BasePresenter {

    /**
     * Its only use here is as the argument to resultCodeOpt when a response code is not 200.
     */
    private Context context;
    /**
     * Receives every success and failure callback; because of observeOn these calls run on the
     * main thread.
     */
    private IRemindSettingActivity iRemindSettingActivity;
    public RemindSettingActivityPresenter(Context context, IRemindSettingActivity iRemindSettingActivity) {
        this.context = context;
        this.iRemindSettingActivity = iRemindSettingActivity;
    }


    /**
     * Requests the certificate types for the given type and delivers the list through
     * loadCertTypeSuccess. A 200 response whose result map is null produces no callback at all, so
     * the view sees neither success nor failure.
     */
    public void getCertList(int type) {
        BaseHttpRequest.getInstance().getApiService().getRemindCerList(type,
                null)
                .map(new Function<CommonNetModel<List<CertificateTypeModel>>, CommonNetModel<List<CertificateTypeModel>>>() {
                    @Override
                    public CommonNetModel<List<CertificateTypeModel>> apply(CommonNetModel<List<CertificateTypeModel>> stringCommonNetModel) throws Exception {
                        // Any other code, for example 401 or 500, is turned into an error here, so
                        // onNext only receives responses whose code is 200.
                        if (stringCommonNetModel.getResultCode() == 200) {
                            return stringCommonNetModel;
                        } else {
                            resultCodeOpt(stringCommonNetModel.getResultCode(), context);
                            String errorMessage = stringCommonNetModel.getResultMsg();
                            // Falls back to a fixed message when the server sends no text, so the
                            // BaseException is never built with a null message.
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
                            // Throwing inside map ends the stream through onError, and onNext is
                            // skipped.
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<List<CertificateTypeModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with BasePresenter before any result arrives.
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(CommonNetModel<List<CertificateTypeModel>> value) {
                        if (value.getResultMap() != null) {
                            iRemindSettingActivity.loadCertTypeSuccess(value.getResultMap());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A BaseException already carries the server's message or the fallback
                        // text. Any other throwable, such as a network failure, has its message
                        // passed through netErrorMsg first.
                        if (e instanceof BaseException) {
                            iRemindSettingActivity.loadDataFailed(e.getMessage());
                        } else {
                            iRemindSettingActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches one reminder by id. Unlike getCertList, a null result map is reported as a failure,
     * so the view always gets exactly one callback.
     */
    public void getRemindById(int id) {
        BaseHttpRequest.getInstance().getApiService().getRemindById(id,
                null)
                .map(new Function<CommonNetModel<SingleRemindModel>, CommonNetModel<SingleRemindModel>>() {
                    @Override
                    public CommonNetModel<SingleRemindModel> apply(CommonNetModel<SingleRemindModel> stringCommonNetModel) throws Exception {
                        if (stringCommonNetModel.getResultCode() == 200) {
                            return stringCommonNetModel;
                        } else {
                            resultCodeOpt(stringCommonNetModel.getResultCode(), context);
                            String errorMessage = stringCommonNetModel.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
                            throw new BaseException(errorMessage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonNetModel<SingleRemindModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(CommonNetModel<SingleRemindModel> value) {
                        if (value.getResultMap() != null) {
                            iRemindSettingActivity.loadSingleRemindSuccess(value.getResultMap());
                        } else {
                            // Reached by a 200 response whose result map is null.
                            iRemindSettingActivity.loadDataFailed("数据异常，请稍后重试");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iRemindSettingActivity.loadDataFailed(e.getMessage());
                        } else {
                            iRemindSettingActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        }

                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Passes every argument to saveRemind exactly as given. On success it hands the returned
     * Integer id, along with a fixed success message, to saveSettingSuccess.
     */
    public void saveChanges(String remindId,
                            String certificateId,
                            String remindType,
                            String remindUnits,
                            String remindNumber,
                            String useThirdparty,
                            String thirdpartyType,
                            String thirdpartyTelephone,
                            String thirdpartyEmail) {
        BaseHttpRequest.getInstance().getApiService().saveRemind(remindId,
                certificateId,
                remindType,
                remindUnits,
                remindNumber,
                useThirdparty,
                thirdpartyType,
                thirdpartyTelephone,
                thirdpartyEmail,
                null)
                .map(new Function<CommonNetModel<Integer>, CommonNetModel<Integer>>() {
                    @Override
                    public CommonNetModel<Integer> apply(CommonNetModel<Integer> stringCommonNetModel) throws Exception {
                        if (stringCommonNetModel.getResultCode() == 200) {
                            return stringCommonNetModel;
                        } else {
                            resultCodeOpt(stringCommonNetModel.getResultCode(), context);
                            String errorMessage = stringCommonNetModel.getResultMsg();
                            if (errorMessage == null) {
                                errorMessage = "加载失败，请稍后重试";
                            }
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
                    @Override
                    public void onNext(CommonNetModel<Integer> value) {
                        // The map step only lets code 200 through; an answer without the id is
                        // reported as a failure.
                        if (value.getResultCode() == 200 && value.getResultMap() != null) {
                            // The null check above guards this unboxing, which would otherwise
                            // throw on a missing id.
                            iRemindSettingActivity.saveSettingSuccess(value.getResultMap().intValue(),"保存成功");
                        } else {
                            iRemindSettingActivity.loadDataFailed("数据异常，请稍后重试");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BaseException) {
                            iRemindSettingActivity.loadDataFailed(e.getMessage());
                        } else {
                            iRemindSettingActivity.loadDataFailed(netErrorMsg(e.getMessage()));
                        }

                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
