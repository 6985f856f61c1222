/*
 * Read-only id and name of a certificate type.
 */
package com.pelvizo.exercise.data.model;

/**
 * 可设置提醒的证书类型
 */
public class CertificateTypeModel {

    private int id;
    private String certificateName;//证书名称

    public int getId() {
        return id;
    }

    public String getCertificateName() {
        return certificateName;
    }
}
