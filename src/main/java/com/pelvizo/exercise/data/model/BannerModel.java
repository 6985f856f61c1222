/*
 * One home banner parsed from JSON; androidTurnParameter holds a FunctionParamesModel as a JSON
 * string, so it must be parsed again before use.
 */
package com.pelvizo.exercise.data.model;

/**
 * 首页广告Banner
 */
public class BannerModel {

    private String imgUrl;//图片地址
    private String url;//网页地址
    private String title;//标题
    private String androidTurnParameter;//跳转参数，FunctionParamesModel的JSON

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAndroidTurnParameter() {
        return androidTurnParameter;
    }
}
