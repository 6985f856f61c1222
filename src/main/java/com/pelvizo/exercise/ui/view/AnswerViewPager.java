/*
 * ViewPager whose touch handling drops events for which the default implementation throws
 * IllegalArgumentException.
 */
package com.pelvizo.exercise.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 答题页的 ViewPager。页面里有可缩放的图片，多指触摸时 ViewPager 可能抛出
 * "pointerIndex out of range"，这里把该异常吞掉。
 */
public class AnswerViewPager extends ViewPager {

    public AnswerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means this event is not intercepted, so the child keeps receiving
            // the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Treated as not consumed; later events are handled normally.
            return false;
        }
    }
}
