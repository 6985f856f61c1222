/*
 * Shows one main category tile. bindHolder shows the like icon only when the model's hobby check
 * equals 1, loads the category image through GlideUtils and sets the simple name. A row tap passes
 * a double-click filter before reaching the listener with the adapter position. The context passed
 * in is used for image loading.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

public class MainCategoryViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_main_category_iv)
    ImageView mainImage;
    @BindView(R.id.item_main_category_tv)
    TextView mainText;
    @BindView(R.id.item_main_category_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.item_main_category_like_iv)
    ImageView likeImage;

    private OnRecyclerViewItemClickListener clickListener;
    private Context context;

    public MainCategoryViewHolder(View itemView, Context context, OnRecyclerViewItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        this.context = context;

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object obj) {

        MainTypeModel mainTypeModel = (MainTypeModel) obj;

        // Any hobby check value other than 1, such as 0 or 2, hides the icon with GONE.
        if (mainTypeModel.getHobbyCheck() == 1) {
            likeImage.setVisibility(View.VISIBLE);
        } else {
            likeImage.setVisibility(View.GONE);
        }

        //加载图片
        if (legalString(mainTypeModel.getImgUrl())) {
            GlideUtils.show(context, mainTypeModel.getImgUrl(), mainImage);
        } else {
            // When legalString rejects the URL, the numeric overload of GlideUtils.show is called
            // with 0 in place of the URL.
            GlideUtils.show(context, 0, mainImage);
        }

        //名字
        mainText.setText(notNull(mainTypeModel.getSimpleName()));
    }

    @Override
    public void onClick(View v) {
        // Taps that NoDoubleClickUtils reports as a double click are ignored.
        if (clickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
