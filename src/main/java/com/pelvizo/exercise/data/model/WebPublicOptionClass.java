/*
 * Wraps one operation sent from a web page; here only the share content, which stays null when
 * none was sent.
 */
package com.pelvizo.exercise.data.model;

import com.pelvizo.exercise.data.model.WebOptions.ShareModel;

/**
 * 网页通过console消息传来的操作
 */
public class WebPublicOptionClass {

    private ShareModel shareModel;//分享内容

    public ShareModel getShareModel() {
        return shareModel;
    }
}
