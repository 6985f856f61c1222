/*
 * Lets an activity expose its swipe-back layout, enable or disable it, and swipe to finish.
 */
package com.pelvizo.exercise.ui.swipebacklayout;

/*** 用于SwipeBack的Activity*/
public interface SwipeBackActivityBase {

    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);

    /**
     * 滑动退出
     */
    public void scrollToFinishActivity();

}
