/*
 * Lazily builds one OkHttp client and Retrofit instance on the first getInstance call and exposes
 * the ApiService proxy created from them. Every call passes through TokenInterceptor, which
 * appends the token and platform query parameters only when the request host equals the host of
 * ApiService.BASE_URL, and logs method, URL and status code. The token is read from SP at the
 * moment of each request, so a login or logout applies to the next call without rebuilding the
 * client.
 */
package com.pelvizo.exercise.data.http;

import com.pelvizo.exercise.ExerciseApplication;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.presenter.BasePresenter;
import com.pelvizo.exercise.util.ShowLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求单例：Retrofit + OkHttp，所有接口见 ApiService。
 * Every request to the backend host carries the saved token and platform=1 as query parameters,
 * the same way CommonWebActivity adds them to web pages.
 */
public class BaseHttpRequest {

    /**
     * Seconds, applied separately to the connect, read and write timeouts.
     */
    private static final int TIMEOUT = 20;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile BaseHttpRequest instance;

    private final ApiService apiService;

    private BaseHttpRequest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static BaseHttpRequest getInstance() {
        // Checked once without the lock for the common case and again inside it, so two threads
        // racing on first use build only one instance.
        if (instance == null) {
            synchronized (BaseHttpRequest.class) {
                if (instance == null) {
                    instance = new BaseHttpRequest();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * 为后台接口添加 token 和 platform 参数；其他主机（如百度地图）的请求不变
     */
    private static class TokenInterceptor implements Interceptor {

        /**
         * Computed once from BASE_URL; HttpUrl.get throws if BASE_URL is not a valid http or https
         * URL.
         */
        private final String backendHost = HttpUrl.get(ApiService.BASE_URL).host();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The log shows the url without the token.
            HttpUrl logUrl = request.url();
            // Exact host match: requests to any other host, subdomains included, keep their URL
            // unchanged.
            if (backendHost.equals(request.url().host())) {
                HttpUrl url = request.url().newBuilder()
                        .addQueryParameter("token", SP.getToken(ExerciseApplication.getContext()))
                        .addQueryParameter("platform", "1")
                        .build();
                request = request.newBuilder().url(url).build();
            }
            ShowLog.i(BasePresenter.TAG, "--> " + request.method() + " " + logUrl);
            // An IOException from proceed propagates to the caller, so the response log line is
            // skipped when the call fails.
            Response response = chain.proceed(request);
            ShowLog.i(BasePresenter.TAG, "<-- " + response.code() + " " + logUrl);
            return response;
        }
    }
}
