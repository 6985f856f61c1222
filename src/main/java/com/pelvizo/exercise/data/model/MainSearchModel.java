/*
 * Mutable entry for the discover tab, built locally through setters rather than parsed; it pairs a
 * label and a drawable resource id with an int type tag.
 */
package com.pelvizo.exercise.data.model;

/**
 * 发现页功能入口（本地创建）
 */
public class MainSearchModel {

    private String funcName;//功能名称
    private int imgResId;//图标资源id
    private int typeTag;//功能类型 71~74

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getTypeTag() {
        return typeTag;
    }

    public void setTypeTag(int typeTag) {
        this.typeTag = typeTag;
    }
}
