/*
 * Read-only home category with id, name and icon URL, filled from JSON.
 */
package com.pelvizo.exercise.data.model;

/**
 * 首页分类
 */
public class HomeFragmentKindsModel {

    private int id;//分类id
    private String typeName;//分类名称
    private String newImgUrl;//图标地址

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getNewImgUrl() {
        return newImgUrl;
    }
}
