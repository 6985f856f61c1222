/*
 * In-app update dialog that shows the release notes, downloads the new APK with a progress bar and
 * then opens the system installer. setNeedForcedUrl supplies the forced flag, URL and message
 * before the dialog is shown. The right button's text serves as its state. "立即下载" starts the
 * download and changes the text to "请稍后", and the download observer changes it to "立即安装" on
 * completion. The next tap on that text launches the installer. For a forced update, leaving by
 * the back key or the left button also finishes the host activity.
 */
package com.pelvizo.exercise.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.util.ShowLog;
import com.pelvizo.exercise.util.fileDownloadUtil.DownLoadObserver;
import com.pelvizo.exercise.util.fileDownloadUtil.DownloadInfo;
import com.pelvizo.exercise.util.fileDownloadUtil.DownloadManager;

import java.io.File;

/**
 * 应用内更新和安装
 */
public class UpdataFragment extends DialogFragment {

    @BindView(R.id.fragment_dp_headLayout)
    RelativeLayout headLayout;
    @BindView(R.id.fragment_updata_updataMessage)
    TextView messageTv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressTv)
    TextView progressTv;
    @BindView(R.id.bottomTv2)
    TextView bottomLeftTv;
    @BindView(R.id.bottomTv1)
    TextView bottomRightTv;
    @BindView(R.id.fragment_dp_optLayout)
    RelativeLayout optLayout;
    @BindView(R.id.fragment_updata_messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.fragment_updata_closeIv)
    ImageView updataCloseImage;

    @BindView(R.id.fragment_dp_headLayout_state)
    TextView headLayoutStateTv;
    @BindView(R.id.newMsgTv)
    TextView newMsgTv;

    /**
     * The file handed to the installer. It is deleted before each new download, so an older copy
     * is not installed.
     */
    private File apkFile;
    private View rootView;

    private String downloadUrl = "";
    private String updateMessage = null;
    /**
     * A value of 1 means forced: the close icon is hidden, and back or the left button finishes
     * the activity. Any other value lets the user cancel.
     */
    private int needForced = 0;
    private Unbinder unbinder;


    public void setNeedForcedUrl(int needForced, String url, String updateMessage) {
        this.needForced = needForced;
        this.downloadUrl = url;
        this.updateMessage = updateMessage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside never dismisses this dialog, forced or not.
        getDialog().setCanceledOnTouchOutside(false);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_update_dialog, null);
        }
        // Binding runs on every onCreateView, even when rootView is reused, because onDestroyView
        // unbinds each time.
        unbinder = ButterKnife.bind(this, rootView);

        apkFile = new File(Environment.getExternalStorageDirectory() + "/PelviZoCache", "PelvizoExercise_update.apk");
        messageTv.setText(updateMessage);
        if (needForced == 1) {
            updataCloseImage.setVisibility(View.GONE);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // On a forced update, back closes the host activity. Returning true consumes
                    // the key so the dialog does not handle it too. Other keys pass through.
                    boolean isKey;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().finish();
                        isKey = true;
                    } else {
                        isKey = false;
                    }
                    return isKey;
                }
            });
        } else {
            bottomLeftTv.setText("取消更新");
        }

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.bottomTv2, R.id.bottomTv1, R.id.fragment_updata_closeIv, R.id.fragment_updata_updataClick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottomTv1:
                // Any other text, such as "请稍后" during the download, matches neither branch, so
                // the tap is ignored.
                String rightContent = bottomRightTv.getText().toString();
                if (rightContent.equals("立即下载")) {
                    // From here, back and outside taps no longer cancel the dialog.
                    setCancelable(false);
                    newMsgTv.setVisibility(View.GONE);
                    ShowLog.i("durl", "------ " + downloadUrl);
                    progressBar.setVisibility(View.VISIBLE);
                    progressTv.setVisibility(View.VISIBLE);
                    headLayoutStateTv.setText("浙江建筑培训 正在更新中。。。");
                    bottomRightTv.setTextColor(ContextCompat.getColor(getContext(), R.color.cbbbbbb));
                    bottomRightTv.setText("请稍后");
                    download();
                } else if (rightContent.equals("立即安装")) {
                    // 通过Intent安装APK文件
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0+
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(getContext(),
                                "com.pelvizo.exercise.fileProvider", apkFile);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.fragment_updata_closeIv:
                // Stops any download for this URL before closing.
                DownloadManager.getInstance().cancel(downloadUrl);//取消下载
                dismiss();
                break;
            case R.id.bottomTv2:
                // Declining a forced update ends the activity as well as the download.
                if (needForced == 1) {
                    DownloadManager.getInstance().cancel(downloadUrl);//取消下载
                    dismiss();
                    getActivity().finish();
                } else {
                    DownloadManager.getInstance().cancel(downloadUrl);//取消下载
                    dismiss();
                }
                break;
            case R.id.fragment_updata_updataClick:
                // A tap on the update area hides the message and shows the action buttons.
                optLayout.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Deletes any earlier file, makes sure the URL has a scheme, and starts the download with an
     * observer that drives the progress UI.
     */
    private void download() {
        checkAndDeleteExist(apkFile);
        if (!downloadUrl.startsWith("http")) {
            downloadUrl = "http://" + downloadUrl;
            ShowLog.i("durl", "------2 " + downloadUrl);
        }

        DownloadManager.getInstance().download(downloadUrl, "PelvizoExercise_update.apk", new DownLoadObserver() {

            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
                // Float division keeps the fraction: progress 512 of a total of 2048 gives 0.25 ×
                // 100 = 25, where integer division would give 0.
                int percent = (int) ((float) downloadInfo.getProgress() / downloadInfo.getTotal() * 100);
                progressBar.setProgress(percent);
                progressTv.setText(percent + "%");
            }

            @Override
            public void onComplete() {
                // Completion sets the bar to 100 and switches the button to the install state.
                progressBar.setProgress(100);
                progressTv.setText("100%");
                bottomRightTv.setText("立即安装");
                bottomRightTv.setTextColor(ContextCompat.getColor(getContext(), R.color.pelvizo_blue));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors are only logged; the text and buttons stay as they are.
                ShowLog.i("error", "----- downloadError");
            }
        });
    }

    private void checkAndDeleteExist(File file) {
        if (file.exists()) {
            file.delete();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        /** MobclickAgent.onPageEnd 在onPause 中调用 */
        MobclickAgent.onPageEnd(getClass().getName());
        StatService.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        /** MobclickAgent.onPageStart 在onResume 中调用 */
        MobclickAgent.onPageStart(getClass().getName());
        StatService.onPageStart(getContext(), getClass().getName());
    }
}
