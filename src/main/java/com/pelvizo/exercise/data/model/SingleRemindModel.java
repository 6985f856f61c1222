/*
 * Carries the reminder settings of one certificate: which certificate, the remind ways, the
 * outside channels with their email and telephone, and how many days before expiry to remind. It
 * has getters only, so nothing in this class writes its fields.
 */
package com.pelvizo.exercise.data.model;

/**
 * 单条证书提醒设置
 */
public class SingleRemindModel {

    private int certificateId;
    private String certificateName;//证书名称
    private String remindType;//提醒方式，如"1,2,3"
    private String thirdpartyType;//第三方提醒方式
    private int remindNumber;//到期前几日提醒
    private String thirdpartyEmail;
    private String thirdpartyTelephone;

    public int getCertificateId() {
        return certificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getRemindType() {
        return remindType;
    }

    public String getThirdpartyType() {
        return thirdpartyType;
    }

    public int getRemindNumber() {
        return remindNumber;
    }

    public String getThirdpartyEmail() {
        return thirdpartyEmail;
    }

    public String getThirdpartyTelephone() {
        return thirdpartyTelephone;
    }
}
