/*
 * Payload for one case question: each AnswerBean pairs a sub-question key with its text, and both
 * classes expose only constructors, so the JSON serializer reads their fields directly.
 */
package com.pelvizo.exercise.data.model;

import java.util.List;

/**
 * 提交的一道案例题的答案，以JSON发送：{"sort":1,"answer":[{"k":"A","v":"..."}]}
 */
public class CaseAnswerModel {

    private int sort;//题号
    private List<AnswerBean> answer;//每个小问的回答

    public CaseAnswerModel(int sort, List<AnswerBean> answer) {
        this.sort = sort;
        this.answer = answer;
    }

    /**
     * 一个小问的回答
     */
    public static class AnswerBean {

        private String k;//小问序号
        private String v;//回答内容

        public AnswerBean(String k, String v) {
            this.k = k;
            this.v = v;
        }
    }
}
