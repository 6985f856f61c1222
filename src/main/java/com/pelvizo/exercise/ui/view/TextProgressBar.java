/*
 * Draws a horizontal ProgressBar, then paints the whole-number percentage of progress over its
 * centre with a 12sp anti-aliased paint.
 */
package com.pelvizo.exercise.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.pelvizo.exercise.R;

/**
 * 水平进度条，在中间画出百分比文字
 */
public class TextProgressBar extends ProgressBar {

    private Paint textPaint;
    private Rect textBounds = new Rect();

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute as the default style makes this a horizontal bar
        // without any style in the XML.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.c333333));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division rounds down: progress 37 of max 80 gives 3700 / 80 = 46. A max of zero
        // shows 0%.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        String text = percent + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float x = (getWidth() - textBounds.width()) / 2f;
        // Text bounds are measured from the baseline, so subtracting their centre from the view's
        // middle puts the middle of the glyphs on it.
        float y = getHeight() / 2f - textBounds.centerY();
        canvas.drawText(text, x, y, textPaint);
    }
}
