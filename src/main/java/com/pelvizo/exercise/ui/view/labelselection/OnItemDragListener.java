/*
 * Extends the item-move callback with hooks for a RecyclerView row starting a drag and for touch
 * events during the drag.
 */
package com.pelvizo.exercise.ui.view.labelselection;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public interface OnItemDragListener extends OnItemMoveListener {

    void onStarDrag(RecyclerView.ViewHolder viewHolder);

    void onDrag(RecyclerView.ViewHolder viewHolder, MotionEvent event);
    
}
