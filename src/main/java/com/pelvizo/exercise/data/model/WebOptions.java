/*
 * Groups the kinds of operation parameters a web page passes in; the only kind here is ShareModel,
 * a share request with its link, title and text.
 */
package com.pelvizo.exercise.data.model;

/**
 * 网页传来的操作参数
 */
public class WebOptions {

    /**
     * 分享内容
     */
    public static class ShareModel {

        private String shareUrl;//分享链接
        private String title;//标题
        private String shareText;//分享文字

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getShareText() {
            return shareText;
        }
    }
}
