/*
 * Places every adapter item in rows, wrapping when the next item would pass the right padding, and
 * scrolls the whole block vertically. onLayoutChildren builds all children and records the content
 * height in totalHeight; scrollVerticallyBy only shifts the placed children and clamps
 * verticalScrollOffset between 0 and totalHeight minus the visible height. Layout reads the offset
 * so a relayout keeps the scroll position, and scrolling reads the height to clamp.
 */
package com.pelvizo.exercise.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子项从左到右排列，一行放不下就换行，可纵向滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /** How far the content is scrolled up. */
    private int verticalScrollOffset = 0;
    /** Height of all rows together, without the paddings. */
    private int totalHeight = 0;

    public FlowLayoutManager() {
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets a wrap_content RecyclerView take the height of its rows.
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds all children from the current items, so old views go to the scrap
        // first.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalScrollOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        // Every item is laid out: the lists shown this way are short.
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int usedWidth = width + lp.leftMargin + lp.rightMargin;
            int usedHeight = height + lp.topMargin + lp.bottomMargin;
            // The x > left test keeps an item on the current row when it is the row's first, so an
            // item wider than the row never leaves an empty row; e.g. with left 0 and right 300,
            // an item using 320 at x 0 stays on its row.
            if (x + usedWidth > right && x > left) {
                // Wraps to the next row.
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin - verticalScrollOffset;
            layoutDecorated(child, childLeft, childTop, childLeft + width, childTop + height);
            x += usedWidth;
            lineHeight = Math.max(lineHeight, usedHeight);
        }
        // E.g. paddingTop 10 and two rows using 40 and 50: the second row starts at y 50,
        // lineHeight ends at 50, so totalHeight is 50 + 50 - 10 = 90.
        totalHeight = y + lineHeight - getPaddingTop();

        // After a change the old offset may lie past the end.
        int maxOffset = Math.max(0, totalHeight - getVerticalSpace());
        if (verticalScrollOffset > maxOffset) {
            // Moving the children down by the excess puts the content end at the bottom of the
            // visible area, or the top at the top when all of it fits.
            offsetChildrenVertical(verticalScrollOffset - maxOffset);
            verticalScrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int travel = dy;
        int maxOffset = Math.max(0, totalHeight - getVerticalSpace());
        // E.g. offset 100, maxOffset 150, dy 80: 180 would pass the end, so travel is 50 and the
        // offset stops at 150; the travel returned tells RecyclerView how much was used.
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > maxOffset) {
            travel = maxOffset - verticalScrollOffset;
        }
        verticalScrollOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
