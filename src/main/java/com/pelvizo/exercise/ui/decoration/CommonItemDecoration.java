/*
 * Paints solid dividers into gaps that getItemOffsets reserves on the right and bottom of each
 * item, so reserved space and painted space always match. hasRightLine and hasBottomLine decide
 * both the gaps and the painting. Grid behaviour needs TYPE_GRID and a GridLayoutManager together.
 * With anything else, even under TYPE_GRID, it falls back to list rules.
 */
package com.pelvizo.exercise.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纯色分割线。
 * 列表（默认）：每项下方一条 size 高的分割线，最后一项除外；
 * 网格（type 为 TYPE_GRID，用于 GridLayoutManager）：每格右侧和下方各一条，最后一列和最后一行除外。
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;

    private int size;
    private int type;
    private Paint paint;

    /**
     * @param size  分割线宽度，单位 px
     * @param color 分割线颜色
     */
    public CommonItemDecoration(int size, int color) {
        this(size, color, TYPE_LIST);
    }

    /**
     * @param type TYPE_LIST 或 TYPE_GRID
     */
    public CommonItemDecoration(int size, int color, int type) {
        this.size = size;
        this.type = type;
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION marks a view being removed or not yet bound; such views get no offsets here
        // and no lines in onDraw.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Left and top stay 0, so each line belongs to the item above or to the left of it.
        outRect.set(0, 0, hasRightLine(parent, view) ? size : 0, hasBottomLine(parent, view, position) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Extending by the margins puts each line exactly in the gap getItemOffsets reserved
            // just outside them.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (hasBottomLine(parent, child, position)) {
                // Under a grid cell the line also covers the corner of the right line.
                int lineRight = hasRightLine(parent, child) ? right + size : right;
                c.drawRect(left, bottom, lineRight, bottom + size, paint);
            }
            if (hasRightLine(parent, child)) {
                c.drawRect(right, top, right + size, bottom, paint);
            }
        }
    }

    private boolean hasRightLine(RecyclerView parent, View view) {
        // With any other layout manager, even under TYPE_GRID, no right lines are drawn, matching
        // the list fallback in hasBottomLine.
        if (type != TYPE_GRID || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return false;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // With 3 spans, single-span cells at span index 0 and 1 get a right line and index 2 does
        // not; a cell spanning all 3 gets none.
        return lp.getSpanIndex() + lp.getSpanSize() < spanCount;
    }

    private boolean hasBottomLine(RecyclerView parent, View view, int position) {
        int itemCount = parent.getAdapter().getItemCount();
        if (type == TYPE_GRID && parent.getLayoutManager() instanceof GridLayoutManager) {
            // Example with 3 spans and 7 single-span items: items 0–5 fill rows 0 and 1 and item 6
            // sits alone in row 2, so every item except item 6 gets a bottom line.
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            int spanCount = manager.getSpanCount();
            // The last row is the one the last item sits in.
            return lookup.getSpanGroupIndex(position, spanCount)
                    < lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }
        // List rule: every item but the last, e.g. positions 0 to 8 of 10.
        return position < itemCount - 1;
    }
}
