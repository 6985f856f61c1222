/*
 * Describes one navigation request: which map app to use, its display name, and the current and
 * target places with their coordinates as map SDK LatLng values.
 */
package com.pelvizo.exercise.data.model;

import com.baidu.mapapi.model.LatLng;

/**
 * 导航实体
 */

public class NavigateModel {

    /**
     * Possible values for navigateTag; the field is a plain int, so nothing in this class keeps it
     * to these three numbers.
     */
    public final static int TAG_BAIDU = 55;
    public final static int TAG_GAODE = 56;
    public final static int TAG_TENCENT = 57;

    /**
     * Leaves every field unset: names and coordinates null and navigateTag 0, which matches none
     * of the TAG constants, so setters must run before use.
     */
    public NavigateModel() {
    }

    public NavigateModel(int navigateTag, String navigateName, LatLng currentLatlng, String targetName, LatLng targetLatlng) {
        this.navigateTag = navigateTag;
        this.navigateName = navigateName;
        this.currentLatlng = currentLatlng;
        this.targetName = targetName;
        this.targetLatlng = targetLatlng;
    }

    private int navigateTag;
    private String navigateName;//导航名称
    private LatLng currentLatlng;//当前经纬度
    private String targetName;//目标名称
    private LatLng targetLatlng;//目标经纬度

    public int getNavigateTag() {
        return navigateTag;
    }

    public void setNavigateTag(int navigateTag) {
        this.navigateTag = navigateTag;
    }

    public String getNavigateName() {
        return navigateName;
    }

    public void setNavigateName(String navigateName) {
        this.navigateName = navigateName;
    }

    public LatLng getCurrentLatlng() {
        return currentLatlng;
    }

    public void setCurrentLatlng(LatLng currentLatlng) {
        this.currentLatlng = currentLatlng;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public LatLng getTargetLatlng() {
        return targetLatlng;
    }

    public void setTargetLatlng(LatLng targetLatlng) {
        this.targetLatlng = targetLatlng;
    }
}
