/*
 * Looks up the platform's status bar dimension by name at run time and converts it to pixels for
 * the current display. It falls back to 0 when the lookup finds no id.
 */
package com.pelvizo.exercise.util;

import android.content.Context;

/**
 * 沉浸式状态栏辅助：取状态栏高度，用来给顶部的布局留出空间。
 */
public class AddStatusBarPadding {

    /**
     * 状态栏高度（px），取系统的 status_bar_height，没有时为 0
     */
    public static int getStatusBarHight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
