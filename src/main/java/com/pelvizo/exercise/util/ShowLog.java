/*
 * Forwards messages to android.util.Log at info, debug or error level, but only while the
 * compile-time DEBUG constant is true. With it false, every call does nothing.
 */
package com.pelvizo.exercise.util;

import android.util.Log;

/**
 * 日志工具类，对 android.util.Log 的简单封装。
 * 发布时把 DEBUG 改为 false 即可关闭全部日志输出。
 */
public class ShowLog {

    //日志开关
    private static final boolean DEBUG = true;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
