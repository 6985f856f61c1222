/*
 * Serves as the base for the presenters: shared message texts and the 401 code, one
 * CompositeDisposable that collects every request's subscription, small string helpers, and
 * HttpResultFunction, which unwraps the server's CommonNetModel envelope. Subclasses call
 * addDisposable in onSubscribe and dispose() when done; HttpResultFunction calls resultCodeOpt on
 * any non-200 code before it throws.
 */
package com.pelvizo.exercise.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.pelvizo.exercise.data.http.BaseException;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.util.UIManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class BasePresenter {

    public static final String TAG = "OkHttp";
    public static final String NETREEOR = "网络错误，请稍后重试";
    public static final String DATAREEOR = "数据异常，请稍后重试";
    public static final String LOADMOREERROR = "加载失败，请稍后重试";
    /**
     * The result code treated as a lost login: resultCodeOpt exits the login, and
     * AddTabsActivityPresenter opens the login screen.
     */
    public static final int INVALIDLOGINCODE = 401;

    public Gson gson = new Gson();

    /**
     * Created on first use and shared by every request of one presenter.
     */
    private CompositeDisposable mCompositeDisposable;

    protected void addDisposable(Disposable subscription) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // needed for requests made after dispose().
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * 回收资源
     */
    public void dispose() {
        if (mCompositeDisposable != null) {
            // Cancels every subscription added so far; the field is kept, and addDisposable
            // replaces it on the next request.
            mCompositeDisposable.dispose();

        }
    }

    /*****************************************************Common*****************************************************/

    /**
     * 初始化minID
     */
    public String stringMinId(int minId) {
        return String.valueOf(minId);
    }

    /**
     * Retrofit 错误返回，提示网络错误，请稍后重试
     */
    public String netErrorMsg(String eMsg) {
        // The argument is ignored: any exception message yields the same NETREEOR text.
        return NETREEOR;
    }

    /**
     * 有些Activity为异步加载，无法处理发现Token失效问题，使用这种方法可以间接处理
     *
     * @param resultCode 网络返回失败code
     * @param context    退出登录和跳转登录页的Context
     */
    public void resultCodeOpt(int resultCode, Context context) {
        // Only 401 does anything here; every other code falls through, so the caller decides how
        // to report it.
        switch (resultCode) {
            case INVALIDLOGINCODE:
                try {
                    UIManager.exitLogin(context);
                } catch (Exception e) {
                    // The exception is printed and swallowed, so HttpResultFunction still goes on
                    // to throw its BaseException.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 转换null为""
     *
     * @return 当obj为null，返回""，否则返回obj
     */
    public String notNull(String obj) {
        if (obj == null) {
            return "";
        } else {
            return obj;
        }
    }

    /**
     * 判断字符串是否非空
     *
     * @return 当obj为null或""，返回false，否则返回true
     */
    public boolean legalString(String obj) {
        // No trimming is done: "" gives false, while " " gives true.
        return obj != null && !obj.equals("");
    }


    /**
     * 取出网络返回的数据，resultCode不为200时抛出BaseException
     *
     * @param <T> CommonNetModel<T> 里面 resultMap 的泛型类型
     */
    public class HttpResultFunction<T> implements Function<CommonNetModel<T>, T> {

        /**
         * Passed to resultCodeOpt so a 401 can exit the login.
         */
        private Context context;

        public HttpResultFunction(Context context) {
            this.context = context;
        }

        @Override
        public T apply(CommonNetModel<T> tCommonNetModel) throws Exception {
            // Example: code 200 returns resultMap; code 401 with a null resultMsg first tries
            // exitLogin and then throws BaseException(LOADMOREERROR), which the subscriber's
            // onError receives.
            if (tCommonNetModel.getResultCode() == 200) {
                return tCommonNetModel.getResultMap();
            } else { // resultCode!=200
                resultCodeOpt(tCommonNetModel.getResultCode(), context);
                String errorMessage = tCommonNetModel.getResultMsg();
                if (errorMessage == null) {
                    errorMessage = LOADMOREERROR;
                }
                throw new BaseException(errorMessage);
            }
        }

    }

}
