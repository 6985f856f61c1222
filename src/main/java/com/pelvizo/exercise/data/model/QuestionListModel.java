/*
 * Holds one question list entry: id, name, question count, total points and an update time string,
 * all filled through setters since there is no constructor.
 */
package com.pelvizo.exercise.data.model;

public class QuestionListModel {

    /**
     * questionId : 10004
     * totalPoints : 100
     * questionName : 机加工（操作证）套题组卷
     * count : 10
     */

    private int questionId;
    /**
     * An int here, while QuestionBankModel keeps totalPoints as a double, so a fractional value
     * cannot be stored in this class.
     */
    private int totalPoints;
    /**
     * Not in the sample above; kept as a raw string and never parsed here.
     */
    private String updateTime;
    private String questionName;
    private int count;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
