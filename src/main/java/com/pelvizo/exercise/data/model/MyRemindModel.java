/*
 * Holds one reminder record as sent by the server: time text, time ranges, on/off flag, count with
 * its unit, a certificate name, an id and a type code. It has no constructor of its own, so every
 * field starts at null or 0 and is filled only through the setters.
 */
package com.pelvizo.exercise.data.model;

public class MyRemindModel {


    /**
     * remindTime : 19:06:11
     * remindTimes : 15-21,10-12
     * thirdpartyType :
     * isOpen : 1
     * remindNumber : 5
     * remindUnits : 次/天
     * certificateName : 建筑登高架设作业人员
     * id : 8729
     * remindType : A
     */

    private String remindTime;
    /**
     * Kept as raw text in the form of the sample "15-21,10-12"; nothing here splits the
     * comma-separated ranges or checks their bounds, so any reader must parse it.
     */
    private String remindTimes;
    private String thirdpartyType;
    /**
     * An int flag, not a boolean; the sample value is 1, and when never set it stays 0.
     */
    private int isOpen;
    private int remindNumber;
    /**
     * Not listed in the sample above; it stays null unless setIdentity is called.
     */
    private String identity;
    private String remindUnits;
    private String certificateName;
    private int id;
    /**
     * A short code such as the sample "A", stored as given with no check against a fixed set.
     */
    private String remindType;

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindTimes() {
        return remindTimes;
    }

    public void setRemindTimes(String remindTimes) {
        this.remindTimes = remindTimes;
    }

    public String getThirdpartyType() {
        return thirdpartyType;
    }

    public void setThirdpartyType(String thirdpartyType) {
        this.thirdpartyType = thirdpartyType;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getRemindNumber() {
        return remindNumber;
    }

    public void setRemindNumber(int remindNumber) {
        this.remindNumber = remindNumber;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getRemindUnits() {
        return remindUnits;
    }

    public void setRemindUnits(String remindUnits) {
        this.remindUnits = remindUnits;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }
}
