/*
 * Read-only news column with an id, a name and a text remark flag.
 */
package com.pelvizo.exercise.data.model;

/**
 * 资讯栏目
 */
public class NewsTabModel {

    private int id;
    private String name;//栏目名称
    private String remark;//"1"为固定栏目

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }
}
