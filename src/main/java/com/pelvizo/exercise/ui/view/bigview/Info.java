package com.pelvizo.exercise.ui.view.bigview;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

/**
 * PhotoView 在屏幕上的位置：控件区域、图片实际绘制区域（屏幕坐标）和缩放方式。
 * 作为 Intent 的 "bigInfo" 传给大图页，所以实现 Parcelable，缩放方式按名字传。
 */
public class Info implements Parcelable {

    /** The view's rectangle on the screen. */
    final RectF rect;
    /** Where the image is drawn on the screen; it may reach past the view when cropped. */
    final RectF imgRect;
    final ImageView.ScaleType scaleType;

    Info(RectF rect, RectF imgRect, ImageView.ScaleType scaleType) {
        this.rect = rect;
        this.imgRect = imgRect;
        this.scaleType = scaleType;
    }

    protected Info(Parcel in) {
        rect = in.readParcelable(RectF.class.getClassLoader());
        imgRect = in.readParcelable(RectF.class.getClassLoader());
        scaleType = ImageView.ScaleType.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(rect, flags);
        dest.writeParcelable(imgRect, flags);
        dest.writeString(scaleType.name());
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
