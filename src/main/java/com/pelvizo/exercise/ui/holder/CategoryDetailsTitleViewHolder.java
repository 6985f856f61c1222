/*
 * Holder for a plain section title row: the item is cast to CharSequence and set as the text, and
 * because no click listener is registered, taps do nothing.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;

public class CategoryDetailsTitleViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_category_details_title_text)
    TextView text;

    public CategoryDetailsTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindHolder(Object item) {
        text.setText((CharSequence) item);
    }

    @Override
    public void onClick(View v) {

    }
}
