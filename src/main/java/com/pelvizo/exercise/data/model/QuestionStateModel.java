/*
 * One answer-sheet cell; position is fixed and tag is mutable, moving among the codes 21, 22 and
 * 23.
 */
package com.pelvizo.exercise.data.model;

/**
 * 答题卡中一道题的状态
 */
public class QuestionStateModel {

    private int position;//题号
    private int tag;//21未答，22答对（考试中为已答），23答错

    public QuestionStateModel(int position, int tag) {
        this.position = position;
        this.tag = tag;
    }

    public int getPosition() {
        return position;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
