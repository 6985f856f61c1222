/*
 * Read-only top-level question-bank category from JSON, carrying names, an icon URL and the user's
 * interest flag.
 */
package com.pelvizo.exercise.data.model;

/**
 * 题库大类
 */
public class MainTypeModel {

    /**
     * A long, matching ChildrenBean.id in CategoryDetailsModel.
     */
    private long id;
    private String typeName;//类型名称
    private String simpleName;//简称
    private String imgUrl;//图标地址
    private int hobbyCheck;//1为感兴趣

    public long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getHobbyCheck() {
        return hobbyCheck;
    }
}
