/*
 * Row holder that shows one photo per item. The item is a URL string that GlideUtils loads into a
 * PhotoView. A tap on the row is passed to an OnPhotoViewItemClickListener together with the
 * adapter position and the PhotoView's getInfo() value, unless NoDoubleClickUtils flags it as a
 * repeat.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnPhotoViewItemClickListener;
import com.pelvizo.exercise.ui.view.bigview.PhotoView;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

public class CaseExerciseFragmentPhotoViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.item_fragment_case_photoView)
    PhotoView photoView;
    private Context context;
    private OnPhotoViewItemClickListener onPhotoViewItemClickListener;

    public CaseExerciseFragmentPhotoViewHolder(View itemView, Context context, OnPhotoViewItemClickListener onPhotoViewItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.onPhotoViewItemClickListener = onPhotoViewItemClickListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object item) {
        // The item must be a String or null; any other type throws ClassCastException.
        String url = (String) item;
        // When legalString rejects the URL the placeholder replaces what the view showed for the
        // previously bound item.
        if (legalString(url))
            GlideUtils.show(context, url, photoView);
        else
            GlideUtils.show(context, 0, photoView);
    }

    @Override
    public void onClick(View v) {
        // getInfo() is read when the tap happens, so the listener gets the PhotoView's state at
        // that moment rather than a value captured at bind time.
        if (onPhotoViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick())
            onPhotoViewItemClickListener.onClick(v, getAdapterPosition(), photoView.getInfo());
    }
}
