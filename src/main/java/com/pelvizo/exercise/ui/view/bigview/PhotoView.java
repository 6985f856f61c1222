/*
 * Shows an image that, after enable(), can be pinched, double-tapped and dragged, and that can
 * report its on-screen rectangle or animate in from another one. The drawn transform is
 * baseMatrix, which fits and centres the image inside the padding, followed by suppMatrix, which
 * holds the gesture zoom and pan. applyMatrix corrects suppMatrix against the edges and passes the
 * product to ImageView. resetMatrix runs when zoom is turned on, when the image changes and when
 * the size changes, and it discards any zoom. A rectangle handed to animaFrom waits in pendingInfo
 * until resetMatrix can run, then it is animated into the fitted rectangle.
 */
package com.pelvizo.exercise.ui.view.bigview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 图片控件。默认和 ImageView 一样；getInfo() 给出图片在屏幕上的位置。
 * enable() 后图片居中显示，可双指缩放、双击放大/还原、放大后拖动，单击仍触发点击监听；
 * animaFrom(Info) 让图片从另一个界面的位置过渡到当前位置。
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper bound of suppMatrix's scale, relative to the fitted size. The lower bound is 1.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final int ANIMA_DURATION = 300;

    /**
     * Set only by enable(). Until then the setImageDrawable, onSizeChanged and onTouchEvent
     * overrides behave like a plain ImageView.
     */
    private boolean zoomEnabled;
    /** Fits the image into the view, centred. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF tempRect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /** Set by animaFrom until an image and a size exist. */
    private Info pendingInfo;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 图片在屏幕上的位置
     */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF imgRect = new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // ImageView draws the drawable's bounds through the image matrix, inside the padding.
            imgRect.set(drawable.getBounds());
            getImageMatrix().mapRect(imgRect);
            imgRect.offset(location[0] + getPaddingLeft(), location[1] + getPaddingTop());
        }
        return new Info(imgRect);
    }

    /**
     * 打开缩放
     */
    public void enable() {
        zoomEnabled = true;
        // The MATRIX scale type makes ImageView draw through the matrix passed to setImageMatrix
        // instead of computing its own.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the total scale to 1..3 and applies only the remaining factor. At scale
                // 2.5, a pinch factor of 1.5 targets 3.75, which is clamped to 3, so 3 / 2.5 = 1.2
                // is posted around the focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only after the double-tap window passes, so a double
                // tap never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fit drops back to fit. At fit, the image doubles around the
                // tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector's distances are previous minus current position, so negating them
                // moves the image with the finger. applyMatrix then holds it against the edges.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        resetMatrix();
    }

    /**
     * 从 info 描述的位置（另一界面中图片的屏幕位置）动画过渡到当前位置。
     * 图片或尺寸还没有时，等到有了再开始。
     */
    public void animaFrom(Info info) {
        // Runs at once when zoom is on and both image and size exist. Otherwise the next
        // resetMatrix, from enable, a new image or a size change, starts it.
        pendingInfo = info;
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the super constructor, before zoomEnabled can be true.
        if (zoomEnabled) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomEnabled) {
            resetMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before enable, or without an image of known size, touches go to ImageView as usual,
        // which keeps click handling.
        if (!zoomEnabled || !hasImage()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // A zoomed image keeps the drag for itself instead of a surrounding pager.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // Both detectors see every event. The event is always consumed, so the whole gesture stays
        // with this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean hasImage() {
        Drawable drawable = getDrawable();
        // A drawable without an intrinsic size, such as one reporting -1, can't be fitted, so it
        // counts as no image.
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the image into the view again and drops the user's zoom, then starts a pending
     * animation.
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Returns without touching the matrices, and keeps any pending animation, until zoom is
        // on, an image of known size is set and the content area is non-empty.
        if (!zoomEnabled || !hasImage() || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER keeps the aspect ratio: a 2000x1000 image in an 800x800 area scales by 0.4 to
        // 800x400 and moves down by 200.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        applyMatrix();
        if (pendingInfo != null) {
            startAnimaFrom(pendingInfo);
            pendingInfo = null;
        }
    }

    private void startAnimaFrom(Info info) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The start rectangle in this view's drawing coordinates.
        final RectF start = new RectF(info.imgRect);
        // Subtracting the screen position and padding undoes what getInfo added, giving
        // coordinates in the same space as getBaseRect.
        start.offset(-location[0] - getPaddingLeft(), -location[1] - getPaddingTop());
        final RectF end = getBaseRect();
        final RectF current = new RectF();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMA_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                current.set(start.left + (end.left - start.left) * f,
                        start.top + (end.top - start.top) * f,
                        start.right + (end.right - start.right) * f,
                        start.bottom + (end.bottom - start.bottom) * f);
                // Mapping the fitted rectangle onto the interpolated one puts the image exactly in
                // current. At the end current equals end, so suppMatrix returns to identity.
                suppMatrix.setRectToRect(end, current, Matrix.ScaleToFit.FILL);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
                setImageMatrix(drawMatrix);
            }
        });
        animator.start();
    }

    /**
     * Where the image lies with baseMatrix alone.
     */
    private RectF getBaseRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        baseMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the zoomed image over the view (centred when smaller) and shows it.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable drawable = getDrawable();
        tempRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(tempRect);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // A side no larger than the area is centred: 600 wide in 1000 with left 100 gives dx = 200
        // - 100 = 100. A larger side is pulled back only when a gap opens at an edge, so left 50
        // gives dx = -50.
        if (tempRect.width() <= viewWidth) {
            dx = (viewWidth - tempRect.width()) / 2 - tempRect.left;
        } else if (tempRect.left > 0) {
            dx = -tempRect.left;
        } else if (tempRect.right < viewWidth) {
            dx = viewWidth - tempRect.right;
        }
        if (tempRect.height() <= viewHeight) {
            dy = (viewHeight - tempRect.height()) / 2 - tempRect.top;
        } else if (tempRect.top > 0) {
            dy = -tempRect.top;
        } else if (tempRect.bottom < viewHeight) {
            dy = viewHeight - tempRect.bottom;
        }
        // The correction goes into suppMatrix too, so the next gesture starts from the corrected
        // position.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }
}
