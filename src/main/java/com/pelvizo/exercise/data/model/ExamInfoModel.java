/*
 * Read-only exam entry from JSON; the int status separates four stages, and gradeUrl points to the
 * score page.
 */
package com.pelvizo.exercise.data.model;

/**
 * 在线考试信息
 */
public class ExamInfoModel {

    private int questionId;//试卷id
    private String questionName;//试卷名称
    private String stateTime;//考试时间
    private int status;//0未开始，1可以考试，2已结束未出成绩，3已出成绩
    private String gradeUrl;//成绩页面地址

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getStateTime() {
        return stateTime;
    }

    public int getStatus() {
        return status;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }
}
