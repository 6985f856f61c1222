/*
 * Backs a RecyclerView of channel labels with one caller-owned list that mixes group titles and
 * labels. Each row's item type picks its holder, its look and what a touch on it does. A click
 * moves a label between my group and the others by removing it and inserting a new item of the
 * other type next to the others' title. RecyclerView is then notified of the move and the rebind.
 * Long presses, and touch moves while editing, hand the holder to a drag listener, and
 * notifyEditFinish rebuilds the three label lists from the current order for the edit listener.
 * The editing flag is the only mode state and is read at bind and touch time.
 */
package com.pelvizo.exercise.ui.view.labelselection;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvizo.exercise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑适配器。
 * 点击其他频道（类型 1）把它加到我的频道末尾；编辑状态下点击我的频道（类型 2）把它移到其他频道开头；
 * 长按我的频道进入编辑状态并开始拖动，编辑状态下按住我的频道移动也开始拖动；固定频道（类型 5）不动。
 * 每次变动都回调 OnEditFinishListener.onEditFinish(我的频道, 其他频道, 固定频道)。
 */
public class LabelSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Rebinds in place, so the holders (and a holder being dragged) stay the same. */
    private static final Object PAYLOAD_EDIT_STATE = new Object();

    /**
     * Rows in display order. My labels are expected above the others' title, which the click moves
     * rely on.
     */
    private List<LabelSelectionItem> data;
    private boolean editing;
    /**
     * Receives the holder to drag, either from a long press or from a touch move while editing.
     */
    private OnItemDragListener onChannelDragListener;
    private OnEditFinishListener onEditFinishListener;

    /**
     * Keeps the caller's list: the caller fills it and moves items in it while dragging.
     */
    public LabelSelectionAdapter(List<LabelSelectionItem> data) {
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both title types share one holder. Every other type, fixed labels included, gets a
        // LabelHolder.
        if (viewType == LabelSelectionItem.TYPE_MY_TITLE || viewType == LabelSelectionItem.TYPE_OTHER_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_label_selection_title, parent, false));
        }
        return new LabelHolder(inflater.inflate(R.layout.item_label_selection_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelSelectionItem item = data.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleTv.setText(item.getTitle());
            return;
        }
        // The cast holds because onCreateViewHolder makes a LabelHolder for every non-title type.
        LabelHolder labelHolder = (LabelHolder) holder;
        labelHolder.nameTv.setText(item.getLabel().getName());
        labelHolder.nameTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                item.getItemType() == LabelSelectionItem.TYPE_FIXED_LABEL ? R.color.c999999 : R.color.c333333));
        // "+" adds an other label; "×" removes one of mine while editing.
        if (item.getItemType() == LabelSelectionItem.TYPE_OTHER_LABEL) {
            labelHolder.markTv.setText("+");
            labelHolder.markTv.setVisibility(View.VISIBLE);
        } else if (item.getItemType() == LabelSelectionItem.TYPE_MY_LABEL && editing) {
            labelHolder.markTv.setText("×");
            labelHolder.markTv.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so the mark has to be hidden explicitly for fixed labels and
            // for my labels outside editing.
            labelHolder.markTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<LabelSelectionItem> getData() {
        return data;
    }

    public boolean isEditing() {
        return editing;
    }

    public void changeEditState(boolean editing) {
        this.editing = editing;
        // Every row is rebound because each of my labels shows or hides its mark.
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_EDIT_STATE);
    }

    /**
     * 退出编辑状态，原来在编辑时返回 true
     */
    public boolean cancelEdit() {
        if (editing) {
            changeEditState(false);
            return true;
        }
        return false;
    }

    public void setOnChannelDragListener(OnItemDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    public void setOnEditFinishListener(OnEditFinishListener onEditFinishListener) {
        this.onEditFinishListener = onEditFinishListener;
    }

    /**
     * Reports the labels as they now stand: mine (type 2), the others (type 1) and the fixed
     * ones (type 5), each in list order.
     */
    void notifyEditFinish() {
        if (onEditFinishListener == null) {
            return;
        }
        ArrayList<Label> myLabels = new ArrayList<>();
        ArrayList<Label> otherLabels = new ArrayList<>();
        ArrayList<Label> fixedLabels = new ArrayList<>();
        for (LabelSelectionItem item : data) {
            switch (item.getItemType()) {
                case LabelSelectionItem.TYPE_MY_LABEL:
                    myLabels.add(item.getLabel());
                    break;
                case LabelSelectionItem.TYPE_OTHER_LABEL:
                    otherLabels.add(item.getLabel());
                    break;
                case LabelSelectionItem.TYPE_FIXED_LABEL:
                    fixedLabels.add(item.getLabel());
                    break;
            }
        }
        onEditFinishListener.onEditFinish(myLabels, otherLabels, fixedLabels);
    }

    private int getOtherTitlePosition() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == LabelSelectionItem.TYPE_OTHER_TITLE) {
                return i;
            }
        }
        // Without the others' title the list size is returned, so a moved label is appended last.
        return data.size();
    }

    /**
     * Moves an other label to the end of my labels, just above the others' title.
     */
    private void moveToMyLabels(int position) {
        // Trace: with [my title, A, others' title, B, C], clicking C at 4 gives target 2. Removing
        // C leaves the title at 2, so C lands at 2 right after A and the title shifts to 3. The
        // index is read before the removal, which works because the clicked label sits below the
        // title.
        int target = getOtherTitlePosition();
        Label label = data.remove(position).getLabel();
        // A new item carries the same Label with the new type, because the type is what binding
        // and clicks read.
        data.add(target, new LabelSelectionItem(LabelSelectionItem.TYPE_MY_LABEL, label));
        // The move animates the row to its new place, and the change then rebinds it so the mark
        // matches the new type.
        notifyItemMoved(position, target);
        notifyItemChanged(target);
        // Reported after every click move, whether or not editing is on.
        notifyEditFinish();
    }

    /**
     * Moves one of my labels to the top of the others, just below the others' title.
     */
    private void moveToOtherLabels(int position) {
        // After the removal the title sits one higher, so this index is right below it.
        int target = getOtherTitlePosition();
        // Trace: with [my title, A, C, others' title, B], clicking A at 1 gives target 3. After
        // the removal the list is [my title, C, others' title, B], and A is inserted at 3, first
        // among the others.
        Label label = data.remove(position).getLabel();
        data.add(target, new LabelSelectionItem(LabelSelectionItem.TYPE_OTHER_LABEL, label));
        notifyItemMoved(position, target);
        notifyItemChanged(target);
        notifyEditFinish();
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        TitleHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.item_label_selection_title_text);
        }
    }

    class LabelHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener, View.OnTouchListener {

        TextView nameTv;
        TextView markTv;
        private float downX;
        private float downY;
        private boolean dragStarted;

        LabelHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_label_selection_label_name);
            markTv = (TextView) itemView.findViewById(R.id.item_label_selection_label_mark);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // One view carries all three listeners, and the touch listener sees each event before
            // the view's own click handling.
            itemView.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is being removed or the adapter changed since the last
            // layout, so the click is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int type = data.get(position).getItemType();
            // Fixed labels, and my labels outside editing, ignore clicks.
            if (type == LabelSelectionItem.TYPE_OTHER_LABEL) {
                moveToMyLabels(position);
            } else if (type == LabelSelectionItem.TYPE_MY_LABEL && editing) {
                moveToOtherLabels(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION
                    || data.get(position).getItemType() != LabelSelectionItem.TYPE_MY_LABEL) {
                return false;
            }
            // Editing starts first, so the listener sees the new state.
            if (!editing) {
                changeEditState(true);
            }
            if (onChannelDragListener != null) {
                onChannelDragListener.onStarDrag(this);
            }
            // Consuming the long press keeps the release from also counting as a click.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int position = getAdapterPosition();
            if (!editing || position == RecyclerView.NO_POSITION
                    || data.get(position).getItemType() != LabelSelectionItem.TYPE_MY_LABEL) {
                // Outside editing, and for any label other than mine, touches are left alone, so
                // only the long press can start a drag.
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    dragStarted = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While editing, moving a finger on my label drags it without a long press.
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // The move must pass the touch slop from the down point. With a slop of 8 px,
                    // a move of 6 px on each axis gives about 8.49 px and starts the drag.
                    if (!dragStarted && Math.hypot(event.getX() - downX, event.getY() - downY) > slop
                            && onChannelDragListener != null) {
                        dragStarted = true;
                        onChannelDragListener.onDrag(this, event);
                    }
                    break;
            }
            // Clicks and long clicks still go to the view.
            return false;
        }
    }
}
