/*
 * Lets the banner library draw each slide through Glide, passing the banner's path object straight
 * to Glide.load with no placeholder or error image.
 */
package com.pelvizo.exercise.util.glideConfiguration;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页轮播图（Banner）的图片加载器，用 Glide 加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
