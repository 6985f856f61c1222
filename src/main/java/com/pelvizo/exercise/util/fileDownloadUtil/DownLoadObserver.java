/*
 * Adapts an RxJava Observer of DownloadInfo for callers of DownloadManager.download. It keeps the
 * latest progress snapshot in downloadInfo, logs errors, and leaves onComplete to subclasses.
 */
package com.pelvizo.exercise.util.fileDownloadUtil;

import com.pelvizo.exercise.util.ShowLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载观察者：记下最近一次的下载信息。子类实现 onComplete，覆写 onNext/onError 时先调用 super。
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {

    /**
     * Null until the first onNext. Each value stored here is a separate copy made by
     * DownloadManager, so the download thread does not change it after it is stored.
     */
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        ShowLog.e("DownLoadObserver", "download error: " + e);
    }
}
