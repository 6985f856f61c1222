/*
 * Reports a selected province and city, with their ids, a border flag and a zipcode.
 */
package com.pelvizo.exercise.ui.listener;

public interface BECitySelectedListener {
    public void onSelected(String provinceName, String cityName, int proId, int cityId, boolean isBorder, String zipcode);
}
