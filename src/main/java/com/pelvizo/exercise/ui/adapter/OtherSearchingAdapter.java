/*
 * Draws group rows with the type name and child rows with the directory name from the caller's
 * OtherSearchingGroupModel list, colouring the one child whose group and child positions equal the
 * pair last passed to notifyClick. The highlight is stored as positions, not as an item, so after
 * the caller refills the list the same slot stays highlighted until notifyClick(-1, -1) or another
 * click.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.OtherSearchingGroupModel;

import java.util.List;

/**
 * 其他查询 二级列表适配器：分组为类型名，子项为目录名，点击过的子项高亮
 */
public class OtherSearchingAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<OtherSearchingGroupModel> dataList;
    /**
     * -1 matches no position, so nothing is highlighted before the first notifyClick.
     */
    private int clickGroupPosition = -1;
    private int clickChildPosition = -1;

    /**
     * Keeps the caller's list, which the caller refills in place.
     */
    public OtherSearchingAdapter(Context context, List<OtherSearchingGroupModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * 记下点击的子项并刷新；(-1, -1) 清除高亮
     */
    public void notifyClick(int groupPosition, int childPosition) {
        clickGroupPosition = groupPosition;
        clickChildPosition = childPosition;
        // Redraws every row so the earlier highlighted child gets its normal color back and the
        // new one gets the highlight.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<OtherSearchingGroupModel.ChildrenBean> children = dataList.get(groupPosition).getChildren();
        // A group whose child list is null counts as having no children instead of failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_searching_group, parent, false);
        }
        TextView titleTv = (TextView) convertView.findViewById(R.id.item_other_searching_group_title);
        titleTv.setText(dataList.get(groupPosition).getTypeName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_searching_child, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_other_searching_child_name);
        OtherSearchingGroupModel.ChildrenBean bean = dataList.get(groupPosition).getChildren().get(childPosition);
        nameTv.setText(bean.getDirectoryName());
        // Both positions must match: after notifyClick(1, 2) only child 2 of group 1 is
        // highlighted, not child 2 of other groups.
        boolean clicked = groupPosition == clickGroupPosition && childPosition == clickChildPosition;
        // The color is set on every bind, in both cases, because a reused row may still carry the
        // highlight of the row it showed before.
        nameTv.setTextColor(ContextCompat.getColor(context, clicked ? R.color.pelvizo_blue : R.color.c666666));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the list never reports child clicks.
        return true;
    }
}
