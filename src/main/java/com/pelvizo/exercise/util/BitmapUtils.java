/*
 * Turns a picture picked from the gallery or camera into a local file path, then into a downscaled
 * JPEG copy in the app cache. getPhotoPathFromContentUri chooses how to resolve the Uri from its
 * scheme and provider, and asks MediaStore for the data column through getDataColumn. compress
 * then decodes the image at that path in two passes and writes the result to one fixed cache file.
 * Every call of compress writes the same file name, so a later call replaces the copy from an
 * earlier one.
 */
package com.pelvizo.exercise.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.pelvizo.exercise.ExerciseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：把相册/相机返回的 Uri 转成文件路径，并把图片压缩成一份 JPEG 副本。
 */
public enum BitmapUtils {
    /**
     * The single enum constant serves as the shared instance, and the class keeps no mutable
     * state.
     */
    INSTANCE;

    //压缩后图片的最长边（px）
    private static final int MAX_SIDE = 800;
    //JPEG 压缩质量
    private static final int QUALITY = 80;
    //压缩副本的文件名，放在应用的缓存目录下
    private static final String COMPRESS_FILE_NAME = "compress_image.jpg";

    /**
     * 由 Uri 取图片的文件路径，支持 file://、MediaStore 的 content:// 和 DocumentsContract 的文档 Uri。
     * 取不到时返回 null。
     */
    public String getPhotoPathFromContentUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken to be a bare path, so its path part is returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            //文档 id 形如 "image:123" 或 "primary:DCIM/a.jpg"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            // Only the primary external volume is mapped to a path; ids on any other volume fall
            // through to the null at the end of this branch.
            if ("com.android.externalstorage.documents".equals(authority)) {
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                if (split.length > 1) {
                    Uri contentUri;
                    // The id prefix picks the MediaStore table, and anything other than video or
                    // audio is looked up among images. The part after the colon is matched against
                    // _ID.
                    if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
            return null;
        }
        // A plain content Uri is queried directly with no selection; any other scheme, such as
        // http, yields null.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    //查询 MediaStore 的 _data 列（文件路径）
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read, so an empty or null cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no data column, and the finally
                // block still closes the cursor.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 把 imgPath 的图片缩到最长边不超过 MAX_SIDE，以 JPEG 写到缓存目录，返回副本的路径。
     * 原图读不出来时不写内容，仍返回副本路径（之后裁剪会把结果写到这里）。
     */
    public String compress(String imgPath) {
        File outFile = new File(ExerciseApplication.getContext().getCacheDir(), COMPRESS_FILE_NAME);
        // Removing the previous copy first means an image from an earlier call is never taken for
        // the result of this one.
        if (outFile.exists()) {
            outFile.delete();
        }

        //先只读尺寸，算出采样率，避免整张大图读进内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in. They are -1 when
        // the file can't be decoded, so the loop below does not run.
        BitmapFactory.decodeFile(imgPath, options);
        int inSampleSize = 1;
        // The sample size doubles only while both sides would still be at least MAX_SIDE after the
        // next halving. For example, 4000x3000 at size 2 gives 2000x1500, which passes; at size 4
        // it gives 1000x750, which fails, so inSampleSize stays 2.
        while (options.outWidth / (inSampleSize * 2) >= MAX_SIDE && options.outHeight / (inSampleSize * 2) >= MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        if (bitmap == null) {
            ShowLog.e("BitmapUtils", "compress: can not decode " + imgPath);
            // The returned path then names a file that does not exist, because the old copy was
            // deleted above.
            return outFile.getAbsolutePath();
        }

        //采样后最长边仍大于 MAX_SIDE 时再按比例缩放
        int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the 2000x1500 example, scale = 800/2000 = 0.4, giving 800x600. Math.max(1,
        // ...) keeps a very thin image from rounding to a zero side.
        if (maxSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / maxSide;
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap may return the same object when no change is needed. Recycling it
            // then would destroy the bitmap that is still to be written.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        } catch (IOException e) {
            ShowLog.e("BitmapUtils", "compress error: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ShowLog.e("BitmapUtils", "compress close error: " + e.getMessage());
                }
            }
            // The bitmap is recycled on both the success path and the error path, and the method
            // hands back only the file path.
            bitmap.recycle();
        }
        return outFile.getAbsolutePath();
    }
}
