/*
 * Stand-in for the youth Banner library (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image into its ImageView. Banner calls it once for each page it builds.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
