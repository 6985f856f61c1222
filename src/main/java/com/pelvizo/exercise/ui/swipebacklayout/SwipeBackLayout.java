/*
 * Lets the user swipe an Activity away from the left edge. attachToActivity moves the window's
 * content into this layout, and touches then go to a ViewDragHelper, which drags that content
 * horizontally within 0 to the layout's width. On release the content settles either back to 0 or
 * fully off the right edge, with computeScroll driving each frame. Reaching the right edge
 * finishes the Activity. Touch handling is inactive until attachToActivity has run or while the
 * gesture is disabled.
 */
package com.pelvizo.exercise.ui.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左滑返回的布局：attachToActivity后包住DecorView的内容，从屏幕左边缘向右拖动超过阈值松手即结束Activity。
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * 松手时内容右移超过宽度的这个比例就结束Activity，否则弹回
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags starting at the left edge are tracked; tryCaptureView repeats the same check
        // per pointer.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把DecorView原来的内容移到本布局中，再把本布局放进DecorView
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the whole window content; once it is under this layout the
        // helper can slide it while this layout stays in place.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // Index 0 puts this layout where the moved child was.
        decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * 把内容滑出屏幕右侧并结束Activity
     */
    public void scrollToFinishActivity() {
        if (!dragHelper.smoothSlideViewTo(contentView, getWidth(), 0)) {
            // 已在终点（如尚未布局，宽度为0），直接结束
            finishActivity();
            return;
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // Letting the helper decide keeps taps going to the content and takes over only an edge
        // drag.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture arriving here for the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animations started by scrollToFinishActivity and onViewReleased one
        // step per frame until the view arrives.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void finishActivity() {
        // Both scrollToFinishActivity and reaching the right edge can lead here; the isFinishing
        // check stops a second finish, and the zero transition keeps the exit from animating again
        // after the content has already slid away.
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 只有从左边缘开始的拖动才能拖走内容
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets ViewDragHelper start a drag over clickable children once
            // horizontal movement passes the touch slop.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and exactly off the right edge.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Reached by a settle to getWidth() or a drag clamped there; this is where a swipe
            // actually finishes the Activity.
            if (left >= getWidth()) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Only the release position counts, not velocity: with width 1080 the threshold is
            // 324, so a release at 400 slides off and finishes, while one at 300 springs back to
            // 0.
            int finalLeft = releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(finalLeft, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }
}
