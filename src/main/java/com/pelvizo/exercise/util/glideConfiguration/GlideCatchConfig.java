/*
 * Fixed values for Glide's disk cache: a folder name and a size limit.
 */
package com.pelvizo.exercise.util.glideConfiguration;

//不可改变的量，写死的时候取这里，让改的时候只改这里就可以了
public class GlideCatchConfig {
    public static final String GLIDE_CARCH_DIR = "image_catch";//Glide缓存图片的文件夹名称
    /**
     * 150 * 1000 * 1000 = 150,000,000, which fits comfortably in an int.
     */
    public static final int GLIDE_CATCH_SIZE = 150 * 1000 * 1000;//缓存数据的最大值
}
