/*
 * Renders each group as a question text and each child as an editable answer row, both read from
 * the caller's list of CaseQuestionGroupModel. Each child row owns a ChildHolder that registers
 * its text watcher and voice click listener once, when the row is inflated. Since rows are reused,
 * getChildView rewrites the holder's groupPosition and binding on every bind, and the listeners
 * read them when the event happens. The binding flag lets the adapter fill a row's text without
 * that fill being reported as a user edit.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.CaseQuestionChildModel;
import com.pelvizo.exercise.data.model.CaseQuestionGroupModel;
import com.pelvizo.exercise.ui.listener.OnCaseQuestionEditChangeListener;
import com.pelvizo.exercise.ui.listener.OnCaseQuestionVoiceClickListener;

import java.util.List;

/**
 * 案例题作答 二级列表适配器：分组为小题题目，子项为作答输入框和语音输入按钮。
 * 输入变化和语音点击都按分组位置回调。
 */
public class CaseQuestionAnswerExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes show once the adapter is
     * refreshed.
     */
    private List<CaseQuestionGroupModel> dataList;
    private OnCaseQuestionEditChangeListener onCaseQuestionEditChangeListener;
    private OnCaseQuestionVoiceClickListener onCaseQuestionVoiceClickListener;

    public CaseQuestionAnswerExpandAdapter(Context context, List<CaseQuestionGroupModel> dataList,
                                           OnCaseQuestionEditChangeListener onCaseQuestionEditChangeListener,
                                           OnCaseQuestionVoiceClickListener onCaseQuestionVoiceClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onCaseQuestionEditChangeListener = onCaseQuestionEditChangeListener;
        this.onCaseQuestionVoiceClickListener = onCaseQuestionVoiceClickListener;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CaseQuestionChildModel> children = dataList.get(groupPosition).getChildContent();
        // A group whose child list is null counts as having no children instead of failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getChildContent().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, and false tells the list not to rely on them across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case_answer_group, parent, false);
        }
        TextView contentTv = (TextView) convertView.findViewById(R.id.item_case_answer_group_content);
        contentTv.setText(dataList.get(groupPosition).getGroupContent());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case_answer_child, parent, false);
            holder = new ChildHolder(convertView);
            // The holder rides on the row's tag, so a reused row gets its existing listeners back
            // instead of adding another watcher each bind.
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // A recycled row serves another group now, so the listeners read the position from the holder.
        holder.groupPosition = groupPosition;
        // setText calls afterTextChanged at once; with binding true the watcher skips it, so
        // showing a stored answer never comes back through onEditTextChange as if it had been
        // typed.
        holder.binding = true;
        holder.answerEdit.setText(dataList.get(groupPosition).getChildContent().get(childPosition).getChildContent());
        holder.binding = false;
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Built once per inflated child row; its listeners live as long as that row view and serve
     * whatever group it is bound to.
     */
    class ChildHolder {

        EditText answerEdit;
        View voiceLayout;
        /**
         * Rewritten on each bind; the listeners report only this and no child position, so all
         * children of one group report as that group.
         */
        int groupPosition;
        /** True while getChildView sets the text, which is not an edit. */
        boolean binding;

        ChildHolder(View itemView) {
            answerEdit = (EditText) itemView.findViewById(R.id.item_case_answer_child_edit);
            voiceLayout = itemView.findViewById(R.id.item_case_answer_child_voiceLayout);
            answerEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Checks binding first so only user edits reach the listener; with no listener
                    // set the edit is simply not reported.
                    if (!binding && onCaseQuestionEditChangeListener != null) {
                        onCaseQuestionEditChangeListener.onEditTextChange(groupPosition, s.toString());
                    }
                }
            });
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set the click does nothing.
                    if (onCaseQuestionVoiceClickListener != null) {
                        onCaseQuestionVoiceClickListener.onVoickLayoutClick(groupPosition);
                    }
                }
            });
        }
    }
}
