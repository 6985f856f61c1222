/*
 * Mirrors a place-search JSON reply: a status code and a list of places, each with a name, an
 * address and a nested latitude/longitude pair.
 */
package com.pelvizo.exercise.data.model;

import java.util.List;

/**
 * 百度地点检索结果
 */
public class BaiduPOIModel {

    private int status;//0为成功
    /**
     * Stays null when the reply has no results field.
     */
    private List<ResultsBean> results;

    public int getStatus() {
        return status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * 地点
     */
    public static class ResultsBean {

        private String name;
        private LocationBean location;
        private String address;

        public String getName() {
            return name;
        }

        public LocationBean getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * 经纬度
     */
    public static class LocationBean {

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
