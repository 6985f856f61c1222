/*
 * Measures and clears the image cache directory that GlideConfiguration points Glide at, and
 * clears Glide's memory cache. The size comes from walking the directory tree and summing file
 * lengths, then formatting the total with a binary unit. A single lazily created instance holds
 * the application context from ExerciseApplication for all calls.
 */
package com.pelvizo.exercise.util.glideConfiguration;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.pelvizo.exercise.ExerciseApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Glide 图片缓存管理：取磁盘缓存大小、清除磁盘缓存和内存缓存（设置页的清除缓存）。
 * 磁盘缓存目录由 GlideConfiguration 设为缓存目录下的 GlideCatchConfig.GLIDE_CARCH_DIR。
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    private final Context context;

    private GlideCatchUtil() {
        context = ExerciseApplication.getContext();
    }

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    private File getCacheDir() {
        return new File(context.getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR);
    }

    /**
     * 磁盘缓存大小，已格式化，如 "0.0B"、"1.2MB"
     */
    public String getCacheSize() {
        return getFormatSize(getFolderSize(getCacheDir()));
    }

    /**
     * 清除磁盘缓存：先删掉缓存目录里的文件（目录保留），让随后取的大小马上为 0，
     * 再在子线程让 Glide 清空并重置它的磁盘缓存（Glide 要求不能在主线程调用）。
     */
    public void cleanCatchDisk() {
        deleteFolderFiles(getCacheDir());
        // The thread is started and never joined, so the method returns before Glide has finished,
        // and nothing reports when it does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除内存缓存，Glide 要求在主线程调用
     */
    public void clearCacheMemory() {
        Glide.get(context).clearMemory();
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when the path is missing or is not a directory, so a cache
        // directory that was never created counts as 0 bytes.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    //删除目录下的所有文件和子目录，目录本身保留
    private void deleteFolderFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFolderFiles(f);
            }
            // Subdirectories are emptied first because File.delete fails on a directory that still
            // has entries.
            f.delete();
        }
    }

    //字节数格式化为 B、KB、MB、GB，保留一位小数
    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB. For example,
        // 1,258,291 bytes becomes 1228.8 KB, then 1.2 MB; sizes of a terabyte or more stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // HALF_UP at one decimal turns the 1.19999... MB from the example into 1.2MB and an empty
        // cache into 0.0B.
        return new BigDecimal(size).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
