/*
 * Holds one submitted answer; with no getters or setters it is only read by the JSON serializer
 * through its fields.
 */
package com.pelvizo.exercise.data.model;

/**
 * 提交的一道题的答案，以JSON发送：{"sort":1,"answer":"AC","questionId":10}
 */
public class AnswerModel {

    private int sort;//题号
    private String answer;//用户答案
    private int questionId;//题目id

    public AnswerModel(int sort, String answer, int questionId) {
        this.sort = sort;
        this.answer = answer;
        this.questionId = questionId;
    }
}
