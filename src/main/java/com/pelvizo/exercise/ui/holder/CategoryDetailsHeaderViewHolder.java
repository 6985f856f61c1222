/*
 * Holder shared by two row kinds on a category details screen: quick-function rows and category
 * content rows. bindHolder uses the row's view type to decide how to read the item and fill the
 * icon and the label. A tap on the row goes, with its adapter position, to the click listener
 * passed to the constructor, unless NoDoubleClickUtils flags it as a repeat.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.CategoryDetailsModel;
import com.pelvizo.exercise.ui.adapter.CategoryDetailsAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

public class CategoryDetailsHeaderViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.item_category_details_header_image)
    ImageView image;
    @BindView(R.id.item_category_details_header_text)
    TextView text;

    private OnRecyclerViewItemClickListener clickListener;

    public CategoryDetailsHeaderViewHolder(View itemView, OnRecyclerViewItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.clickListener = clickListener;

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object item) {
        // The item's class depends on the view type: quick-function rows carry a String label and
        // content rows a ChildrenBean. Any other view type leaves the row untouched.
        switch (getItemViewType()) {
            // header entry
            case CategoryDetailsAdapter.VIEWTYPE_QUICK_FUNCTION:
                text.setText((String) item);
                // A switch on a String throws NullPointerException when the label is null. A label
                // that matches none of the three cases sets the text but leaves whatever icon the
                // recycled row showed before.
                switch ((String) item) {
                    case "在线模考":
                        image.setImageResource(R.mipmap.icon_exam);
                        break;
                    case "错题集":
                        image.setImageResource(R.mipmap.icon_wrong);
                        break;
                    case "最近浏览":
                        image.setImageResource(R.mipmap.icon_scan);
                        break;
                }
                break;
            // category entry
            case CategoryDetailsAdapter.VIEW_TYPE_CONTENT:
                CategoryDetailsModel.ChildrenBean childrenBean = (CategoryDetailsModel.ChildrenBean)item;
                // Image URL and name both come from the bean. The context is taken from itemView
                // because this holder does not store one.
                GlideUtils.show(itemView.getContext(),childrenBean.getImgUrl(),image);
                text.setText(childrenBean.getTypeName());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // If the listener is null, the double-click check is skipped because && short-circuits.
        if (clickListener != null && !NoDoubleClickUtils.isDoubleClick())
            clickListener.onItemClick(v, getAdapterPosition());
    }
}
