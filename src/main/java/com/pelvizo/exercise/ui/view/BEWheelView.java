/*
 * Vertical wheel picker built on a ScrollView holding one fixed-height TextView per padded item.
 * Its height is forced to offset*2+1 rows, and onScrollChanged keeps selectedIndex on the row in
 * the middle, highlighting it. After a touch is released, scrollerTask polls scrollY until it
 * stops, snaps to the nearest row boundary and reports the selection. setOffset must come before
 * setItems, since padding, selection indices and the measured height all depend on offset.
 */
package com.pelvizo.exercise.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvizo.exercise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 纵向滚轮选择器。显示 offset*2+1 行，中间一行为选中项；列表上下各补 offset 个空行，
 * 所以回调的 selectedIndex 含 offset（第一个数据项的 selectedIndex 等于 offset）。
 */
public class BEWheelView extends ScrollView {

    public interface OnwheelviewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;
    /**
     * Polling interval in milliseconds while waiting for a fling to stop.
     */
    private static final int CHECK_DELAY = 50;

    private LinearLayout container;
    /** The items padded with offset empty rows above and below. */
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int displayItemCount = 3;
    private int itemHeight;
    /**
     * Index into the padded items list, so it includes offset.
     */
    private int selectedIndex = 1;
    /**
     * scrollY at the previous check; the task treats two equal readings as scrolling having
     * stopped.
     */
    private int initialY;
    private Paint linePaint;
    private OnwheelviewListener onwheelviewListener;

    /**
     * Runs after a touch ends: once the scroll position stops changing it snaps to the nearest
     * row and reports it.
     */
    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (initialY != newY) {
                initialY = newY;
                postDelayed(scrollerTask, CHECK_DELAY);
                return;
            }
            // Example with 120 px rows and offset 1: a stop at 300 gives divided 2 and remainder
            // 60, not over 60, so it scrolls back to 240 and selects index 3; a stop at 310
            // scrolls on to 360 and selects 4.
            int divided = initialY / itemHeight;
            int remainder = initialY % itemHeight;
            if (remainder == 0) {
                selectedIndex = divided + offset;
            } else if (remainder > itemHeight / 2) {
                smoothScrollTo(0, initialY - remainder + itemHeight);
                selectedIndex = divided + offset + 1;
            } else {
                smoothScrollTo(0, initialY - remainder);
                selectedIndex = divided + offset;
            }
            refreshItemView();
            onSelectedCallBack();
        }
    };

    public BEWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.divideLine));
        // Scales with row height, e.g. 3 px for a 120 px row, never below 1 px.
        linePaint.setStrokeWidth(Math.max(1, itemHeight / 40));
    }

    /**
     * 选中项上下各显示的行数，须在 setItems 之前调用
     */
    public void setOffset(int offset) {
        this.offset = offset;
        // The measured height depends on this count, hence requestLayout.
        displayItemCount = offset * 2 + 1;
        requestLayout();
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Each pass adds one empty row at the top and one at the bottom, so the first and last
        // data items can reach the middle row.
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            container.addView(createView(item));
        }
        // Points at the first data item without scrolling or calling the listener.
        selectedIndex = offset;
        refreshItemView();
    }

    /**
     * 选中第 position 个数据项（不含 offset），布局完成后滚到该行并回调
     */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        refreshItemView();
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when the content is tall enough to scroll;
                // scrolling position rows down puts data item position in the middle, since the
                // top offset rows are padding.
                scrollTo(0, position * itemHeight);
                onSelectedCallBack();
            }
        });
    }

    public void setOnwheelviewListener(OnwheelviewListener onwheelviewListener) {
        this.onwheelviewListener = onwheelviewListener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        // Every row is exactly itemHeight tall, which the index arithmetic in scrolling and
        // snapping relies on.
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void refreshItemView() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView itemView = (TextView) container.getChildAt(i);
            itemView.setTextColor(ContextCompat.getColor(getContext(),
                    i == selectedIndex ? R.color.c333333 : R.color.cbbbbbb));
        }
    }

    private void onSelectedCallBack() {
        if (onwheelviewListener != null) {
            // Passes the padded index, so a listener subtracts offset to index its own data.
            onwheelviewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to displayItemCount rows whatever the parent allows, e.g. 3 rows of
        // 120 px give 360 px.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Highlights the row that sits in the middle while scrolling.
        int position = t / itemHeight + offset;
        if (t % itemHeight > itemHeight / 2) {
            position++;
        }
        if (position != selectedIndex) {
            selectedIndex = position;
            refreshItemView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release starts polling; a fling that follows keeps changing scrollY until the
        // task sees two equal readings.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            initialY = getScrollY();
            // Cancels any pending check so only one poll runs per release.
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Two lines frame the middle row; the canvas scrolls with the content, so add scrollY.
        float top = getScrollY() + itemHeight * offset;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
