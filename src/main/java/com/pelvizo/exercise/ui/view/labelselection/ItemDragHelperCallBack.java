/*
 * Tells an ItemTouchHelper which label rows may be dragged and where, forwards each step of a drag
 * to a move listener, and reports the final order once the drag ends. Only rows of the my-label
 * type get drag flags, and only rows of that type accept a drop, so my labels are reordered only
 * among themselves. The moved flag ties a drag to its end: clearView asks the adapter to report
 * only if onMove ran at least once during that drag.
 */
package com.pelvizo.exercise.ui.view.labelselection;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖动排序回调：只有我的频道（类型 2）能拖动，也只能放到我的频道之间。
 * 拖动由 LabelSelectionAdapter 发起（长按或编辑状态下移动），这里不开启长按拖动和侧滑。
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    private OnItemMoveListener onItemMoveListener;
    /** Whether the current drag has moved a label. */
    private boolean moved;

    public ItemDragHelperCallBack(OnItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags mean ItemTouchHelper won't drag this row even when asked to.
        if (viewHolder.getItemViewType() != LabelSelectionItem.TYPE_MY_LABEL) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return target.getItemViewType() == LabelSelectionItem.TYPE_MY_LABEL;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener moves the item in the adapter's list and notifies the move.
        onItemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        moved = true;
        // Returning true tells ItemTouchHelper the item now sits at the target position, so it
        // keeps tracking it from there.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press is off because drags are started from outside. Swiping is off too, so
        // onSwiped never runs.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The drag has ended: a new order is reported like any other change.
        if (moved && recyclerView.getAdapter() instanceof LabelSelectionAdapter) {
            ((LabelSelectionAdapter) recyclerView.getAdapter()).notifyEditFinish();
        }
        // Cleared at every drag end, so a drag released without moving reports nothing.
        moved = false;
    }
}
