/*
 * Reports a click on a photo view, with its position and Info.
 */
package com.pelvizo.exercise.ui.listener;

import android.view.View;

import com.pelvizo.exercise.ui.view.bigview.Info;

public interface OnPhotoViewItemClickListener {

    public void onClick(View v, int infoPosition, Info info);
}
