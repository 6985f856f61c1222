/*
 * Carries the state of one download. DownloadManager changes a single instance on its worker
 * thread and hands copies of it to observers.
 */
package com.pelvizo.exercise.util.fileDownloadUtil;

/**
 * 一次下载的信息：地址、保存的文件名、文件总大小和已下载的字节数
 */
public class DownloadInfo {

    private String url;
    private String fileName;
    private long total;//文件总大小，未知时为 -1
    private long progress;//已下载的字节数

    /**
     * Only the url is fixed at construction. fileName starts null, and total and progress start at
     * 0 until DownloadManager sets them.
     */
    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
