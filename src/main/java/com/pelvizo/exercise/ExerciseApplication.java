/*
 * Keeps the application Context in a static field set in onCreate, so singletons without a Context
 * parameter can reach it; getContext returns null until onCreate has run.
 */
package com.pelvizo.exercise;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口。保存应用的Context，供不带Context参数的单例（网络请求、缓存、下载、城市数据等）使用。
 */
public class ExerciseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * @return 应用的Context，onCreate之后可用
     */
    public static Context getContext() {
        return context;
    }
}
