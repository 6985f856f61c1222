/*
 * Builds the screen in a fixed order: the bar strip is turned off before setContentView so the
 * layout is inflated on its own, the window goes full screen, swipe back is disabled, and
 * initEvent enables zooming, starts the opening animation when an Info came and loads the image
 * through GlideUtils. Analytics sessions of both services open in onResume and close in onPause.
 */
package com.pelvizo.exercise.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.view.bigview.Info;
import com.pelvizo.exercise.ui.view.bigview.PhotoView;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

/**
 * 大图查看：黑色背景上全屏显示extra "imgUrl"的图片，可缩放，并从extra "bigInfo"（原图位置）过渡放大。
 * 单击图片或按返回键关闭。
 */
public class BigViewShowActivity extends BaseActivity {

    private PhotoView photoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏黑色背景，不要状态栏色条
        needAddBar = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs after needAddBar is false, so BaseActivity.setContentView inflates the layout
        // directly without the strip.
        setContentView(R.layout.activity_big_view_show);
        setSwipeBackEnable(false);
        photoView = findViewById(R.id.activity_big_view_show_photoView);
        initEvent();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        String imgUrl = getIntent().getStringExtra("imgUrl");
        Info info = getIntent().getParcelableExtra("bigInfo");

        photoView.enable();
        // Without bigInfo the image just appears, without the enlarge animation.
        if (info != null) {
            photoView.animaFrom(info);
        }
        GlideUtils.show(this, imgUrl, photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
