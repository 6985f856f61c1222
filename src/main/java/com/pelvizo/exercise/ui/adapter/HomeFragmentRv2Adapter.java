/*
 * Shows a list of HomeFragmentKindsModel rows, each inflated from item_fragment_home_rv2 and bound
 * through HomeFragmentRv2Holder, and keeps one tag position that callers set with changeTag and
 * read with getTagPosition. Every holder is handed this adapter along with the context and the
 * click listener, which gives the holder a way back to the tag position while it binds.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.HomeFragmentRv2Holder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class HomeFragmentRv2Adapter extends BaseRecyclerViewAdapter {

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    private Context context;

    private List<HomeFragmentKindsModel> dataList;

    public HomeFragmentRv2Adapter(Context context, List<HomeFragmentKindsModel> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {

        this.context = context;

        this.dataList = dataList;

        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing this adapter as the last argument gives each holder a handle on the shared tag
        // state. attachToRoot is false because RecyclerView attaches the row itself.
        return new HomeFragmentRv2Holder(LayoutInflater.from(context).inflate(R.layout.item_fragment_home_rv2, parent, false), context, onRecyclerViewItemClickListener, this);

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        holder.bindHolder(dataList.get(position));
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the adapter can be built before any data exists.
        return null != dataList ? dataList.size() : 0;
    }

    /**
     * Stays -1 until changeTag is first called, which is outside every valid row index 0..size-1.
     * For example, changeTag(2) makes getTagPosition return 2 until the next call.
     */
    private int tagPosition = -1;

    /**
     * 刷新选中位置
     */
    public void changeTag(int tagPosition) {

        this.tagPosition = tagPosition;

        // notifyDataSetChanged rebinds every visible row, so any row whose look depends on the tag
        // is drawn again with the new value.
        notifyDataSetChanged();
    }

    /**
     * Get Tag Position
     */
    public int getTagPosition() {

        return tagPosition;
    }
}
