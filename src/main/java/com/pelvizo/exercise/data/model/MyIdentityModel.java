/*
 * Read-only real-name verification data from JSON: ID number, name, birthday text and a page URL.
 */
package com.pelvizo.exercise.data.model;

/**
 * 实名认证信息
 */
public class MyIdentityModel {

    private String identity;//身份证号，未认证时为空
    private String name;//姓名
    private String birthday;//出生日期
    private String url;//证书查询页面地址

    public String getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getUrl() {
        return url;
    }
}
