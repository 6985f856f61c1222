/*
 * Read-only exam site from JSON, with contact data, an image and a position in Baidu coordinates.
 */
package com.pelvizo.exercise.data.model;

/**
 * 考点列表项
 */
public class ExamRoomListModel {

    private int id;
    private String name;//考点名称
    private String address;//地址
    private String linkmanTele;//联系电话
    private String imageUrl;//图片地址
    /**
     * Doubles default to 0.0 when the reply omits them, so a missing position reads as 0,0.
     */
    private double latitude;//纬度（百度坐标）
    private double longitude;//经度（百度坐标）

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLinkmanTele() {
        return linkmanTele;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
