/*
 * Carries the content of a two-button prompt: a title, the left and right button texts and one
 * extra parameter string, all four set together by the constructor and changeable through setters.
 */
package com.pelvizo.exercise.data.model;

public class CustomJpushMessageModel {

    /**
     * title : 对自动点名是否进行设置?
     * leftBtnContent : 不继续
     * rightBtnContent : 继续
     * androidTurnParameter : 用来组装Android端的键值对
     */

    private String title;
    private String leftBtnContent;
    private String rightBtnContent;
    /**
     * Kept as one opaque string; per the field notes above it is used to assemble key-value pairs
     * on the Android side, but nothing in this class parses or checks it.
     */
    private String androidTurnParameter;

    public CustomJpushMessageModel(String title, String leftBtnContent, String rightBtnContent, String androidTurnParameter) {
        this.title = title;
        this.leftBtnContent = leftBtnContent;
        this.rightBtnContent = rightBtnContent;
        this.androidTurnParameter = androidTurnParameter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftBtnContent() {
        return leftBtnContent;
    }

    public void setLeftBtnContent(String leftBtnContent) {
        this.leftBtnContent = leftBtnContent;
    }

    public String getRightBtnContent() {
        return rightBtnContent;
    }

    public void setRightBtnContent(String rightBtnContent) {
        this.rightBtnContent = rightBtnContent;
    }

    public String getAndroidTurnParameter() {
        return androidTurnParameter;
    }

    public void setAndroidTurnParameter(String androidTurnParameter) {
        this.androidTurnParameter = androidTurnParameter;
    }
}
