/*
 * Carries one version-update notice: where the install package is, whether the update is forced,
 * and the text to show, all read-only here.
 */
package com.pelvizo.exercise.data.model;

/**
 * 版本更新信息
 */
public class UpdateModel {

    private String appurl;//安装包地址
    private int isForced;//1为强制更新
    private String updateMessage;//更新说明

    public String getAppurl() {
        return appurl;
    }

    public int getIsForced() {
        return isForced;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }
}
