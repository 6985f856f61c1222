/*
 * Draws section title bars for a grouped list. getItemOffsets reserves headerHeight above each row
 * that opens a group. onDrawOver paints a bar and the group's first-line text into each of those
 * gaps, plus one bar pinned to the top for the topmost visible row. Group boundaries come only
 * from comparing the callback's getGroupId for neighbouring positions, and the text comes from
 * getGroupFirstLine. Colours, sizes and text size are resolved once in the constructor.
 */
package com.pelvizo.exercise.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.pelvizo.exercise.R;

/**
 * 分组悬停标题：每组第一行上方留出标题栏，写 getGroupFirstLine；列表顶部的标题悬停，
 * 被下一组的标题顶上去。
 */
public class PinnedSectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {

        /**
         * Neighbouring rows with equal ids form one group; only the comparison with the previous
         * position is ever made.
         */
        long getGroupId(int position);

        /**
         * Title text for the row's group; a null result draws the bar without text.
         */
        String getGroupFirstLine(int position);
    }

    private DecorationCallback callback;
    private Paint backgroundPaint;
    private Paint textPaint;
    private int headerHeight;
    private int textLeft;
    private Paint.FontMetrics fontMetrics;

    public PinnedSectionDecoration(Context context, DecorationCallback decorationCallback) {
        this.callback = decorationCallback;
        headerHeight = dp(context, 30);
        textLeft = dp(context, 15);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.gray_background));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.c666666));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        fontMetrics = textPaint.getFontMetrics();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Reserves the gap that onDrawOver later fills with the group's bar.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Taken from the RecyclerView state, bounding the look-ahead at position + 1.
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The topmost visible row always carries its group's title; other rows only when
            // they open a group.
            if (i != 0 && !isFirstInGroup(position)) {
                continue;
            }
            // For the topmost row, whose top may have scrolled above the list, the bar's bottom is
            // held at headerHeight so the bar sits at the top edge; for lower rows it ends at the
            // row's top, filling the reserved gap.
            float bottom = Math.max(headerHeight, child.getTop());
            // Example with headerHeight 90 px: when the next row opens a group and the topmost
            // row's bottom is at 60, the bar is drawn from -30 to 60, partly off-screen.
            if (i == 0 && position + 1 < itemCount && isFirstInGroup(position + 1)
                    && child.getBottom() < bottom) {
                // The next group's title pushes the pinned one up.
                bottom = child.getBottom();
            }
            c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint);
            String text = callback.getGroupFirstLine(position);
            if (text != null) {
                // Centres the text vertically: the bar's middle is bottom - headerHeight/2, and
                // since ascent is negative, subtracting half of ascent + descent shifts the
                // baseline so the glyphs' visual centre lands on that middle.
                float baseline = bottom - headerHeight / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2f;
                c.drawText(text, left + textLeft, baseline, textPaint);
            }
        }
    }

    /**
     * Asks the previous row first, then this one: the callers' getGroupId counts groups as it is
     * asked, so this order makes the two ids differ exactly when the group changes.
     */
    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        long prevGroupId = callback.getGroupId(position - 1);
        long groupId = callback.getGroupId(position);
        return prevGroupId != groupId;
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels and truncates the result toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
