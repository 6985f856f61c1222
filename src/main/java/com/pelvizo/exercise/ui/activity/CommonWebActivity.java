/*
 * Shows a web page passed in through the launch intent, with the user's token and a platform flag
 * added to its query, and lets that page drive the screen. initHeaderLayout must run before
 * initEvent because it builds the url that initEvent loads. The page talks back in two ways. The
 * WebViewClient intercepts navigations whose address holds certain keywords. The WebChromeClient
 * scans console messages for back requests or a JSON share request, which showShare turns into a
 * share panel after writing the app icon to external storage as the share image.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.WebOptions.ShareModel;
import com.pelvizo.exercise.data.model.WebPublicOptionClass;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.ShowLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function: -- 网页窗口 --
 */
public class CommonWebActivity extends BaseActivity {

    /**
     * Bound by bindbutterknife in onCreate; the header is hidden unless the showHead extra is
     * exactly 1.
     */
    @BindView(R.id.activity_common_web_header)
    DefaultHeaderLayout headerLayout;
    @BindView(R.id.activity_common_web_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.activity_common_web_webView)
    WebView webView;

    /**
     * Kept from initEvent, where JavaScript is turned on so the page's scripts can produce the
     * console messages handled below.
     */
    private WebSettings webSettings;

    private String title = "";
    private String url = "";
    /**
     * Parsed from the string extra showHead; it stays -1 when the extra is absent, which hides the
     * header.
     */
    private int showHead = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        bindbutterknife();

        // Header setup comes first because it reads the intent and builds url, which initEvent
        // then loads.
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // Adds the token and platform as query parameters, choosing the separator by whether a
        // query already exists: "page?id=5" becomes "page?id=5&token=T&platform=1", while "page"
        // becomes "page?token=T&platform=1".
        if (url.contains("?")) {
            url = url + "&token=" + SP.getToken(this) + "&platform=1";
        } else {
            url = url + "?token=" + SP.getToken(this) + "&platform=1";
        }
        showHead = intent.getStringExtra("showHead") == null ? -1 : Integer.valueOf(intent.getStringExtra("showHead"));

        headerLayout.setTitle(title);
        // The header arrow calls onBackPressed directly, not onKeyDown, so it does not step back
        // through the page's history.
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only the value 1 keeps the header; "0", "2" or a missing extra (-1) all hide it.
        if (showHead != 1) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Caching is off, so each load fetches the page again with the current token.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = true;
                ShowLog.i("url", "----" + url);

                /**为用户选择身份*/
                if (url.contains("identity")) {
                    SP.saveUserIdentify(CommonWebActivity.this, 1);
                }
                if (url.contains("goback")) {
                    onBackPressed();
                } else if (!url.contains("turnFun")) {
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                boolean handled = true;
                ShowLog.i("url", "----console " + consoleMessage.message());
                try {
                    if (consoleMessage.message() != null && !consoleMessage.message().equals("")) {
                        String consoleStr = consoleMessage.message();
                        if (consoleStr.contains("goback")) {
                            onBackPressed();
                            return handled;
                        } else if (consoleStr.contains("goBack")) {
                            onBackPressed();
                            return handled;
                        } else if (consoleStr.contains("share")) {
                            Gson gson = new Gson();
                            WebPublicOptionClass webPublicOptionClass = gson.fromJson(consoleMessage.message(), WebPublicOptionClass.class);
                            ShareModel shareModel = webPublicOptionClass.getShareModel();
                            showShare(shareModel.getShareUrl(), shareModel.getTitle(), shareModel.getShareText());
                        }
                    }
                } catch (Exception e) {
                    ShowLog.e("url", "----share " + e.getMessage());
                }
                handled = super.onConsoleMessage(consoleMessage);
                return handled;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ShowLog.i("progress", "----- " + newProgress);
                if (newProgress == 100) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });

        // log the address without the appended login token
        ShowLog.i("url", "----- " + url.substring(0, url.indexOf("token=")));
        webView.loadUrl(url);
    }

    /**
     * Receives EventBus events on the main thread and hands them to the shared parseBaseEventModel
     * handler.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        parseBaseEventModel(this, baseEventModel);
    }

    /**
     * Holds the decoded app icon from the latest showShare call.
     */
    private Bitmap bitmap;

    /**
     * Writes the bitmap as a full-quality JPEG to one fixed file under external storage, creating
     * the directory if needed and replacing any earlier file. The try-with-resources closes the
     * stream; an IOException is only printed, so showShare still goes on with the same path.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/pelvizo/");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String path = Environment.getExternalStorageDirectory() + "/pelvizo/pelvizo.jpg";
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将bitmap压缩JPEG格式保存到指定目录下
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon file is written before setImagePath and show, so the share panel is handed a path
     * that was just filled. The same address serves as title link, content link and site link.
     */
    private void showShare(String shareUrl, String title, String shareText) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        saveBitmapFile(bitmap);
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/pelvizo/pelvizo.jpg");
        oks.setUrl(shareUrl);
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.show(this);
    }

    /**
     * 点击返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so both analytics agents can time each visible session.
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
