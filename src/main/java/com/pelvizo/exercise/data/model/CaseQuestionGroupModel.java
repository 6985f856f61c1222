/*
 * Holds one case question group: a numeric id, a title text and the list of child entries shown
 * beneath it, all set at once by the constructor or one by one through setters.
 */
package com.pelvizo.exercise.data.model;

import java.util.List;

/**
 * 案例群询问实体
 */

public class CaseQuestionGroupModel {

    /**
     * groupId : 10000
     * groupContent : 案例标题1案例标题1案例标题1案例标题1案例标题1
     * childContent : [{"childContent":"子内容1"},{"childContent":"子内容2"},{"childContent":"子内容3"},{"childContent":"子内容4"}]
     */

    private int groupId;
    private String groupContent;
    /**
     * The constructor and setter keep the list they are given rather than a copy, so changes the
     * caller makes to that list later show through this getter.
     */
    private List<CaseQuestionChildModel> childContent;

    public CaseQuestionGroupModel(int groupId, String groupContent, List<CaseQuestionChildModel> childContent) {
        this.groupId = groupId;
        this.groupContent = groupContent;
        this.childContent = childContent;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupContent() {
        return groupContent;
    }

    public void setGroupContent(String groupContent) {
        this.groupContent = groupContent;
    }

    public List<CaseQuestionChildModel> getChildContent() {
        return childContent;
    }

    public void setChildContent(List<CaseQuestionChildModel> childContent) {
        this.childContent = childContent;
    }

}
