/*
 * Fetches the file at the URL passed in the intent through DownloadManager and loads the local
 * copy into the PDF view when the download completes. onCreate creates the cache folder, reads the
 * extras and sets up the header, removes any file already at the local path, then starts the
 * download. The download callbacks post message 101 on success or 102 on error to a Handler, which
 * updates the views. onDestroy cancels the download for that URL and deletes the local copy.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.github.barteksc.pdfviewer.PDFView;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.ShowLog;
import com.pelvizo.exercise.util.fileDownloadUtil.DownLoadObserver;
import com.pelvizo.exercise.util.fileDownloadUtil.DownloadInfo;
import com.pelvizo.exercise.util.fileDownloadUtil.DownloadManager;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the PDF named by the directoryUrl extra and shows it in a PDFView. The local copy is
 * fileName inside PelviZoCache on external storage.
 */
public class PdfShowActivity extends BaseActivity {
    @BindView(R.id.Activity_pdfShow_headerLayout)
    DefaultHeaderLayout headerLayout;
    @BindView(R.id.Activity_pdfShow_pdfView)
    PDFView pdfView;
    @BindView(R.id.Activity_pdfShow_statefulLayout)
    StatefulLayout statefulLayout;

    /**
     * The empty-string defaults are overwritten in initHeaderLayout by getStringExtra, which
     * yields null for an absent extra.
     */
    private String directoryName = "", directoryUrl = "", fileName = "";

    /**
     * Stays null when fileName is null or resolves outside the cache folder; every use checks for
     * null first.
     */
    private File pdfFile = null;

    /**
     * Created during construction on the main thread with the no-argument constructor, so its
     * messages run there and can touch views; the null checks skip the work once the bound views
     * are cleared.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    if (statefulLayout != null) {
                        if (pdfFile != null && pdfFile.exists()) {
                            if (pdfView != null) {
                                // Vertical scrolling starting at the first page, with swipe and
                                // double-tap enabled.
                                pdfView.fromFile(pdfFile)
                                        .enableSwipe(true) // allows to block changing pages using swipe
                                        .swipeHorizontal(false)
                                        .enableDoubletap(true)
                                        .defaultPage(0)
                                        .load();
                            }
                        }
                        // Content is shown whether or not a file was loaded, so message 101 ends
                        // the loading view.
                        statefulLayout.showContent();
                    }
                    break;
                case 102:
                    if (statefulLayout != null) {
                        // Message 102 carries its text in obj, shown as the empty state.
                        statefulLayout.showEmpty((String) msg.obj);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_show);
        bindbutterknife();

        // The loading view stays up until the handler receives 101 or 102.
        statefulLayout.showLoading("文件下载中，请稍后");

        File file = new File(Environment.getExternalStorageDirectory() + "/PelviZoCache");
        ShowLog.i("Cache", "-----is " + file.exists());
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }

        initHeaderLayout();
        // Runs after initHeaderLayout has set pdfFile, so a stale file at that path is removed
        // before the download starts.
        deleteOldPdfFile();
        initEvent();
    }

    private void deleteOldPdfFile() {
        if (pdfFile != null && pdfFile.exists()) {
            pdfFile.delete();
        }
    }

    /**
     * True only when name resolves inside dir after canonical paths are taken. For example,
     * "a.pdf" passes, while "../a.pdf" resolves to the parent folder and fails. The trailing
     * separator keeps a sibling such as "PelviZoCache2" from matching as a prefix. A null name or
     * an IOException gives false.
     */
    private boolean isInsideFolder(File dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(dir, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();

        Intent intent = getIntent();
        directoryName = intent.getStringExtra("directoryName");
        directoryUrl = intent.getStringExtra("directoryUrl");
        fileName = intent.getStringExtra("fileName");
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerLayout.setTitle(directoryName);
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/PelviZoCache");
        // A name rejected by isInsideFolder leaves pdfFile null, so message 101 shows an empty
        // content view and nothing is deleted on destroy.
        pdfFile = isInsideFolder(cacheDir, fileName) ? new File(cacheDir, fileName) : null;
    }

    @Override
    public void initEvent() {
        ShowLog.d("adf", "----- " + directoryName + "   " + directoryUrl + "  " + fileName);
        download();

    }

    private void getContentLength() {
        //获取文件大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                long fileSize = DownloadManager.getInstance().getContentLength(directoryUrl);
                ShowLog.i("filesize", "-----size " + fileSize);
            }
        }).start();
    }

    private void download() {
        // Progress is only logged; the view switch waits for onComplete or onError.
        DownloadManager.getInstance().download(directoryUrl, "", new DownLoadObserver() {
            @Override
            public void onNext(DownloadInfo value) {
                super.onNext(value);
                //value.getProgress()每次得到的进度
                ShowLog.d("filesize", "-----total " + value.getTotal() + " progress " + value.getProgress());
            }

            @Override
            public void onComplete() {
                // downloadInfo is inherited from DownLoadObserver; when it is null no message is
                // posted and the loading view remains.
                if (downloadInfo != null) {
                    //开始展示
                    handler.sendEmptyMessage(101);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ShowLog.i("error", "----- downloadError   " + e.getMessage());
                // Posts 102 with the network-error text for the handler to show.
                Message msg = new Message();
                msg.what = 102;
                msg.obj = "网络异常，请检查网络后重试";
                handler.sendMessage(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download still running is cancelled, and the downloaded copy is removed when the
        // screen closes.
        DownloadManager.getInstance().cancel(directoryUrl);
        deleteOldPdfFile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }
}
