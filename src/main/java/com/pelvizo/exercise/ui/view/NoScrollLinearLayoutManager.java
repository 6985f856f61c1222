/*
 * Lays out RecyclerView items just as LinearLayoutManager does, but reports vertical scrolling as
 * impossible, so the list itself never scrolls vertically.
 */
package com.pelvizo.exercise.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不能纵向滚动的 LinearLayoutManager，用于嵌在 ScrollView 里的列表
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
