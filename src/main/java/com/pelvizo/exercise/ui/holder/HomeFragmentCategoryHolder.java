/*
 * Shows one category image on the home screen. bindHolder has Glide load the model's new image
 * URL, center-cropped, with a placeholder while it loads. A tap on the image passes a double-click
 * filter and then reaches the listener with the adapter position. The holder is also the image's
 * touch listener and dims the image while it is pressed.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

public class HomeFragmentCategoryHolder extends BaseRecyclerViewHolder implements View.OnTouchListener {

    @BindView(R.id.item_home_fragment_category_imageview)
    ImageView imageview;

    private OnRecyclerViewItemClickListener clickListener;

    public HomeFragmentCategoryHolder(View itemView, OnRecyclerViewItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;

        ButterKnife.bind(this, itemView);

        // Only the image view receives the click and touch listeners, not the whole row, so taps
        // outside the image do nothing.
        imageview.setOnClickListener(this);
        imageview.setOnTouchListener(this);
    }

    @Override
    public void bindHolder(Object obj) {

        HomeFragmentKindsModel homeFragmentKindsModel = (HomeFragmentKindsModel) obj;
        Glide.with(itemView.getContext())
                .load(homeFragmentKindsModel.getNewImgUrl())
                .placeholder(R.mipmap.img_failed)
                .centerCrop()
                .into(imageview);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move drop alpha to 0.3, and up and cancel restore it to 1, so a drag that ends
        // in a cancel still undims the image.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                v.setAlpha(0.3f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs and
        // onClick still fires.
        return false;
    }
}
