package com.pelvizo.exercise.ui.view.bigview;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * PhotoView 中图片在屏幕上的绘制区域（没有图片时为控件区域）。
 * 作为 Intent 的 "bigInfo" 传给大图页，所以实现 Parcelable。
 */
public class Info implements Parcelable {

    /** Where the image is drawn on the screen; it may reach past the view when cropped. */
    final RectF imgRect;

    Info(RectF imgRect) {
        this.imgRect = imgRect;
    }

    protected Info(Parcel in) {
        imgRect = in.readParcelable(RectF.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imgRect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
