/*
 * Supplies Glide's options when Glide builds its singleton. The disk cache goes in the app's
 * internal cache directory, under the subdirectory name and byte limit from GlideCatchConfig,
 * which is the same directory GlideCatchUtil measures and clears.
 */
package com.pelvizo.exercise.util.glideConfiguration;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide 配置：磁盘缓存放在缓存目录下的 GlideCatchConfig.GLIDE_CARCH_DIR，最大 GLIDE_CATCH_SIZE。
 * 在 AndroidManifest.xml 中以 meta-data（value 为 GlideModule）注册。
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,
                GlideCatchConfig.GLIDE_CARCH_DIR, GlideCatchConfig.GLIDE_CATCH_SIZE));
    }

    /**
     * No extra components are registered, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
