/*
 * Downloads a URL to a file with OkHttp on an RxJava io thread and delivers progress snapshots on
 * the Android main thread. download builds a DownloadInfo, runs writeFile inside
 * Observable.create, and registers the OkHttp Call in downCalls under its url so that cancel can
 * find and abort it. The entry is removed when that download ends. The single lazily created
 * instance shares one OkHttpClient and one call map across all downloads.
 */
package com.pelvizo.exercise.util.fileDownloadUtil;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载管理：用 OkHttp 把文件下载到 SD 卡的 PelviZoCache 目录，进度在主线程回调给 DownLoadObserver。
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final OkHttpClient client;
    /**
     * Guarded by synchronizing on the map itself, because io threads add and remove entries while
     * cancel may run on another thread. Only one call per url is tracked, so starting the same url
     * twice replaces the first entry.
     */
    private final Map<String, Call> downCalls;//正在下载的请求，key 为 url，用于取消

    private DownloadManager() {
        client = new OkHttpClient();
        downCalls = new HashMap<>();
    }

    /**
     * Synchronized so that two concurrent first calls cannot create two instances.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 下载文件存放的目录
     */
    private File getDownloadDir() {
        return new File(Environment.getExternalStorageDirectory() + "/PelviZoCache");
    }

    /**
     * 开始下载。fileName 为空时取 url 最后一个 "/" 之后的部分作为文件名。
     * 先发一次进度为 0 的信息，之后每读一段发一次，下载完回调 onComplete。
     */
    public void download(final String url, String fileName, DownLoadObserver downLoadObserver) {
        final DownloadInfo info = new DownloadInfo(url);
        info.setFileName(TextUtils.isEmpty(fileName) ? url.substring(url.lastIndexOf("/") + 1) : fileName);
        Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> emitter) {
                Call call = null;
                try {
                    call = client.newCall(new Request.Builder().url(url).build());
                    synchronized (downCalls) {
                        downCalls.put(url, call);
                    }
                    writeFile(call, info, emitter);
                    // Reached only after writeFile returned without throwing.
                    emitter.onComplete();
                } catch (Exception e) {
                    // tryOnError is used rather than onError so that an error arriving after the
                    // observer has been disposed is not rethrown as undeliverable.
                    emitter.tryOnError(e);
                } finally {
                    if (call != null) {
                        synchronized (downCalls) {
                            // The entry is removed only if it is still this call, so a newer
                            // download of the same url that replaced it keeps its own entry.
                            if (downCalls.get(url) == call) {
                                downCalls.remove(url);
                            }
                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downLoadObserver);
    }

    private void writeFile(Call call, DownloadInfo info, ObservableEmitter<DownloadInfo> emitter) throws IOException {
        // execute blocks this io thread until the response arrives. A cancel makes this call or a
        // later read throw IOException, which ends in onError.
        Response response = call.execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed, HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, which is how total becomes
            // unknown.
            info.setTotal(body.contentLength());
            info.setProgress(0);
            // This snapshot with progress 0 is emitted before any file is created, so the observer
            // learns the total early.
            emitter.onNext(copyOf(info));

            File dir = getDownloadDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = body.byteStream();
            // A file of the same name is overwritten from the start, since FileOutputStream opens
            // it without append.
            FileOutputStream out = new FileOutputStream(new File(dir, info.getFileName()));
            try {
                byte[] buffer = new byte[8192];
                long progress = 0;
                int len;
                // One snapshot is emitted per read of up to 8192 bytes. A 1 MB body therefore
                // yields at least 128 onNext calls plus the initial one, all queued to the main
                // thread.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress += len;
                    info.setProgress(progress);
                    emitter.onNext(copyOf(info));
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            // Closing the response releases the connection whether the copy succeeded or threw.
            response.close();
        }
    }

    //每次发出一个新对象，主线程读到的进度不会被下载线程改动
    private DownloadInfo copyOf(DownloadInfo info) {
        DownloadInfo copy = new DownloadInfo(info.getUrl());
        copy.setFileName(info.getFileName());
        copy.setTotal(info.getTotal());
        copy.setProgress(info.getProgress());
        return copy;
    }

    /**
     * 取消 url 的下载，观察者会收到 onError
     */
    public void cancel(String url) {
        Call call;
        synchronized (downCalls) {
            // Removing the entry under the lock before cancelling means the download's own finally
            // block finds no matching entry and leaves the map alone.
            call = downCalls.remove(url);
        }
        if (call != null) {
            // A url with no running download is ignored.
            call.cancel();
        }
    }

    /**
     * 同步取文件大小（响应头的 Content-Length），未知或失败时为 -1。不能在主线程调用。
     */
    public long getContentLength(String url) {
        Request request = new Request.Builder().url(url).build();
        Response response = null;
        try {
            // This sends a full GET rather than a HEAD; the body is never read, and closing the
            // response below discards it.
            response = client.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().contentLength();
            }
        } catch (Exception e) {
            // Network errors and a cancelled call give -1 here, and unsuccessful responses reach
            // the same value through the final return.
            return -1;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return -1;
    }
}
