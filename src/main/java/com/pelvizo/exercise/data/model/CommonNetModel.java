/*
 * Generic reply envelope: resultMap takes whatever type T the caller declares, and the other
 * fields carry status, message, extra text and a paging cursor.
 */
package com.pelvizo.exercise.data.model;

/**
 * 接口返回的统一外层结构，resultMap 为具体数据
 */
public class CommonNetModel<T> {

    private int resultCode;//200成功，401登录失效
    private String resultMsg;//提示信息
    private T resultMap;//数据
    private String ext;//附加信息
    private int minId;//分页游标

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultMap() {
        return resultMap;
    }

    public String getExt() {
        return ext;
    }

    public int getMinId() {
        return minId;
    }

    /**
     * Includes resultMap's own toString, so the nested data appears in logs.
     */
    @Override
    public String toString() {
        return "CommonNetModel{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", resultMap=" + resultMap +
                ", ext='" + ext + '\'' +
                ", minId=" + minId +
                '}';
    }
}
