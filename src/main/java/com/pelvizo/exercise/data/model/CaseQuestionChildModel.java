/*
 * Holds the text of one child entry shown under a case question group; the constructor sets it and
 * the getter and setter read or replace it.
 */
package com.pelvizo.exercise.data.model;

/**
 * 案例名询问子内容实体
 */

public class CaseQuestionChildModel {

    /**
     * childContent : 案例子内容1
     */

    private String childContent;

    public CaseQuestionChildModel(String childContent) {
        this.childContent = childContent;
    }

    public String getChildContent() {
        return childContent;
    }

    public void setChildContent(String childContent) {
        this.childContent = childContent;
    }
}
