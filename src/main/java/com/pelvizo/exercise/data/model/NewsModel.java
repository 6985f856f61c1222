/*
 * Read-only news item from JSON; every field is a String, including updateTime and postalCode, so
 * values come through exactly as received.
 */
package com.pelvizo.exercise.data.model;

/**
 * 资讯
 */
public class NewsModel {

    private String title;//标题
    private String sketchContext;//摘要
    private String updateTime;//更新时间
    private String sources;//来源
    private String postalCode;//城市代码
    private String imgUrl;//图片地址
    private String url;//详情页地址

    public String getTitle() {
        return title;
    }

    public String getSketchContext() {
        return sketchContext;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSources() {
        return sources;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
