/*
 * Flattens a list of groups into one row list in which each group gives a header row followed by
 * one body row per child. getItemCount adds one plus the child count for each group.
 * getItemViewType and onBindViewHolder walk the groups the same way, subtracting each group's span
 * from the position until it falls inside one. Header rows use UserInterestClassHolder with the
 * click listener; body rows use UserInterestHolder with the parent's context and no listener.
 */
package com.pelvizo.exercise.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.UserInterestClassModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.UserInterestClassHolder;
import com.pelvizo.exercise.ui.holder.UserInterestHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class UserInterestClassAdapter extends BaseRecyclerViewAdapter {
    /**
     * View-type keys returned by getItemViewType and switched on in onCreateViewHolder to pick the
     * holder and layout.
     */
    private  final int VIEW_TYPE_HEADER=0;
    private final int VIEW_TYPE_BODY=1;
    private List<UserInterestClassModel> dataList;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public UserInterestClassAdapter(List<UserInterestClassModel> dataList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.dataList = dataList;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder recyclerViewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                recyclerViewHolder = new UserInterestClassHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_interest_class, parent, false), onRecyclerViewItemClickListener);
                break;
            case VIEW_TYPE_BODY:
                recyclerViewHolder = new UserInterestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_interest, parent, false),parent.getContext());
                break;
            default:
                break;
        }
        return recyclerViewHolder;
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Row 0 is always the first group's header; getItemCount is 0 for an empty list, so this
        // is never reached then.
        if(position==0){
            holder.bindHolder(dataList.get(0));
        }else {
            // With group A holding 2 children and group B holding 1, the rows are A, a1, a2, B,
            // b1. For position 4 the steps are: for A, 4 is not below 3, so the position becomes
            // 4-1-2=1; for B, 1 is below 2, so child 0 of B is bound.
            for (int i = 0; i < dataList.size(); i++) {
                // A position reduced to exactly 0 lands on the current group's header; for
                // position 3 above, A's span turns it into 0 and B's header is bound.
                if (position == 0) {
                    holder.bindHolder(dataList.get(i));
                    break;
                }
                // Positions 1 to childCount within a group are its children, at index position-1.
                if (position < childCount(dataList.get(i)) + 1) {
                    holder.bindHolder(dataList.get(i).getChildren().get(position-1));
                    break;
                }
                // Skips this group's header and all its children before trying the next group.
                position = position - 1 - childCount(dataList.get(i));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return VIEW_TYPE_HEADER;
        }else{
            // Uses the same walk as onBindViewHolder, so the view type always matches the kind of
            // item bound.
            for (int i = 0; i < dataList.size(); i++) {
                if (position == 0) {
                    return VIEW_TYPE_HEADER;
                }

                if (position < childCount(dataList.get(i)) + 1) {
                    return VIEW_TYPE_BODY;
                }

                position=position-1-childCount(dataList.get(i));
            }
        }
        // Reached only when the position lies past every group's rows.
        return VIEW_TYPE_HEADER;
    }

    /**
     * The number of child rows of a group. A null children list has none, as getItemCount counts it.
     */
    private int childCount(UserInterestClassModel userInterestClassModel) {
        return userInterestClassModel.getChildren() == null ? 0 : userInterestClassModel.getChildren().size();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A group with null children still counts its header row.
        for (UserInterestClassModel userInterestClassModel : dataList) {
            if (userInterestClassModel.getChildren() != null) {
                count=count+userInterestClassModel.getChildren().size();
            }
            count++;
        }
        return count;
    }

}
