/*
 * Wraps Glide requests so that every image shows the same picture while loading and on failure.
 * Variants load either a url or a resource id, and the circle variants pass the bitmap through
 * CircleTransform. That transformation crops the centred square of the source and paints it as a
 * circle onto a bitmap taken from Glide's pool.
 */
package com.pelvizo.exercise.util.glideConfiguration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pelvizo.exercise.R;

/**
 * Glide 加载图片的统一入口：普通图片和圆形图片，加载中和失败时显示 img_failed。
 */
public class GlideUtils {

    /**
     * Glide.with(context) ties the request to the lifecycle of the given context, so that
     * lifecycle decides when the load is paused or cancelled.
     */
    public static void show(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.img_failed)
                .error(R.mipmap.img_failed)
                .into(imageView);
    }

    /**
     * resId 为 0 时没有图片可加载，直接显示占位图
     */
    public static void show(Context context, int resId, ImageView imageView) {
        if (resId == 0) {
            showPlaceholder(imageView);
            return;
        }
        Glide.with(context)
                .load(resId)
                .placeholder(R.mipmap.img_failed)
                .error(R.mipmap.img_failed)
                .into(imageView);
    }

    public static void showCircle(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.img_failed)
                .error(R.mipmap.img_failed)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    public static void showCircle(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .placeholder(R.mipmap.img_failed)
                .error(R.mipmap.img_failed)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    //取消这个 View 上未完成的加载（列表复用时），再放上占位图
    private static void showPlaceholder(ImageView imageView) {
        // Clearing first stops a pending request for this view from later replacing the
        // placeholder set below.
        Glide.clear(imageView);
        imageView.setImageResource(R.mipmap.img_failed);
    }

    /**
     * 把图片居中裁成正方形后画成圆形
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The shorter side sets the square. For example, a 300x200 source gives size 200, x =
            // 50 and y = 0, so the middle 200x200 is kept.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;

            // The pool may return a reused bitmap of that size or null, in which case a new one is
            // allocated. outWidth and outHeight are not used, so the result keeps the source's
            // short-side size.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                // Shifting the shader by -x, -y places the cropped square's corner at the output
                // origin, so the centre of the source lands at the centre of the circle.
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);

            // For size 200 the circle has radius 100 and is centred at (100, 100), touching all
            // four edges; pixels outside it are not drawn.
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide builds its cache key from this id, so changing the string stops earlier cached
            // circle results from being reused.
            return "com.pelvizo.exercise.util.glideConfiguration.GlideUtils.CircleTransform";
        }
    }
}
