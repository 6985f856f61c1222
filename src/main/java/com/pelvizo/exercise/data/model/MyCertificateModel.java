/*
 * One certificate of the user, read from JSON. remindId is the only mutable field, so a reminder
 * change can be written into the existing object, with 0 meaning no reminder.
 */
package com.pelvizo.exercise.data.model;

/**
 * 我的证书
 */
public class MyCertificateModel {

    private int id;
    private String certificateName;//证书名称
    private String realName;//姓名
    private String workSite;//工作单位
    private String certificateNumber;//证书编号
    private int remindId;//提醒id，0为未设置提醒

    public int getId() {
        return id;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getRealName() {
        return realName;
    }

    public String getWorkSite() {
        return workSite;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public int getRemindId() {
        return remindId;
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }
}
