/*
 * Read-only hot search tag that holds only the tag name.
 */
package com.pelvizo.exercise.data.model;

/**
 * 热门搜索标签
 */
public class HotNewsTagModel {

    private String name;

    public String getName() {
        return name;
    }
}
