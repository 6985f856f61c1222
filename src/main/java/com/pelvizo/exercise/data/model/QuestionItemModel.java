/*
 * One selectable option built locally: icon and select have setters so a list can toggle the
 * selection and swap the icon, while key and content stay fixed.
 */
package com.pelvizo.exercise.data.model;

/**
 * 题目的一个选项
 */
public class QuestionItemModel {

    private int icon;//选项图标资源id
    private String key;//选项字母，如"A"
    private String content;//选项内容
    private boolean select;//是否选中

    public QuestionItemModel(int icon, String key, String content, boolean select) {
        this.icon = icon;
        this.key = key;
        this.content = content;
        this.select = select;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
