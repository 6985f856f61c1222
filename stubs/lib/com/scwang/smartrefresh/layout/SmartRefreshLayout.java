/*
 * Stand-in for the SmartRefreshLayout library (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * A layout around ONE content child. A vertical pull-down while the content can't scroll up
 * moves the content down; released past the threshold it calls onRefresh and stays open until
 * finishRefresh(). A pull-up while the content can't scroll down does the same for onLoadmore and
 * finishLoadmore(). With auto load-more on, scrolling the content to its end also calls onLoadmore
 * (noticed through the window's scroll-changed callback, which comes with a drawn frame).
 * The revealed strip shows a short text. A gesture whose listener isn't set does nothing.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** The content follows the finger at this fraction of the drag distance. */
    private static final float DRAG_RATE = 0.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean enableLoadmoreWhenContentNotFull = false;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private int state = STATE_NONE;
    private final int touchSlop;
    /** Height of the header/footer strip: the drag needed to trigger, and the offset kept while busy. */
    private final int threshold;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX, downY;
    /** 1 while pulling down, -1 while pulling up, 0 when no drag is going on. */
    private int dragDirection;
    private float offset;
    private ValueAnimator animator;
    private boolean couldScrollDown;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (content == null) {
                return;
            }
            boolean canScrollDown = canScroll(content, 1, Float.NaN, Float.NaN);
            // Only the moment the content reaches its end counts, not every later scroll event.
            if (couldScrollDown && !canScrollDown && enableAutoLoadmore && isShown()) {
                startLoadmore();
            }
            couldScrollDown = canScrollDown;
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /**
     * Only the first child is ever treated as the content, and any further children are neither
     * measured nor laid out. The library can instead take a header, the content and a footer as
     * children.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width += content.getMeasuredWidth();
            height += content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContent();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDrag(ev);
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0 || startDrag(ev)) {
                    float dy = (ev.getY() - downY) * DRAG_RATE;
                    float max = threshold * 3;
                    moveContent(dragDirection > 0 ? Math.max(0, Math.min(dy, max)) : Math.min(0, Math.max(dy, -max)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                dragDirection = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a drag when the move is vertical, past the slop, and the content can't scroll that way. */
    private boolean startDrag(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - downY;
        if (content == null || state != STATE_NONE || Math.abs(dy) < touchSlop
                || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
            return false;
        }
        float x = ev.getX() - content.getLeft() - content.getTranslationX();
        float y = ev.getY() - content.getTop() - content.getTranslationY();
        if (dy > 0 && enableRefresh && refreshListener != null && !canScroll(content, -1, x, y)) {
            dragDirection = 1;
        } else if (dy < 0 && enableLoadmore && loadmoreListener != null && !canScroll(content, 1, x, y)
                && (enableLoadmoreWhenContentNotFull || canScroll(content, -1, x, y))) {
            dragDirection = -1;
        }
        if (dragDirection != 0) {
            downY = ev.getY();
            if (animator != null) {
                animator.cancel();
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragDirection != 0;
    }

    private void release(boolean fingerUp) {
        if (fingerUp && dragDirection > 0 && offset >= threshold) {
            startRefresh();
        } else if (fingerUp && dragDirection < 0 && -offset >= threshold) {
            startLoadmore();
        } else {
            animateTo(0);
        }
    }

    /**
     * Whether v, or a shown descendant under (x, y) (in v's coordinates), can scroll vertically in
     * direction (-1 up, 1 down). With a NaN point any shown descendant counts.
     */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                boolean inside = Float.isNaN(x)
                        || (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight());
                if (inside && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        animateTo(threshold);
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (state != STATE_NONE || !enableLoadmore || loadmoreListener == null) {
            return;
        }
        state = STATE_LOADING;
        animateTo(-threshold);
        loadmoreListener.onLoadmore(this);
    }

    private void moveContent(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        invalidate();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveContent((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * The revealed strip shows only a line of drawn text here. The library places header and
     * footer views in that space.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header/footer text goes under the content, in the strip the offset reveals.
        if (offset != 0) {
            String text;
            float top;
            if (offset > 0) {
                text = state == STATE_REFRESHING ? "正在刷新..." : offset >= threshold ? "释放立即刷新" : "下拉刷新";
                top = getPaddingTop();
            } else {
                text = state == STATE_LOADING ? "正在加载..." : -offset >= threshold ? "释放立即加载" : "上拉加载更多";
                top = getHeight() - getPaddingBottom() + offset;
            }
            float baseline = top + Math.abs(offset) / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
        super.dispatchDraw(canvas);
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    public RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    /** Opens the header and calls onRefresh, as a released pull-down does. */
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh || refreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    public RefreshLayout finishLoadmore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }
}
