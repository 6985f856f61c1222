/*
 * Per-paper summary of collected questions; count is the only mutable field, so it can be changed
 * in place without fetching the list again.
 */
package com.pelvizo.exercise.data.model;

/**
 * 收藏的试卷（按试卷汇总的收藏题）
 */
public class QuestionCollectionModel {

    private int qid;//试卷id
    private String questionName;//试卷名称
    private int count;//收藏题数
    private String updateTime;//更新时间

    public int getQid() {
        return qid;
    }

    public String getQuestionName() {
        return questionName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
