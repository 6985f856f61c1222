/*
 * Shows one category row in a selection list: an icon, a name, and a flag plus colors that mark
 * the adapter's selected row. The adapter's selected position is the shared state: onClick writes
 * this row's position into it before notifying the listener, and bindHolder compares it with the
 * row's own position. The icon comes from the model's image URL when legalString accepts it;
 * otherwise GlideUtils.show is called with 0 instead.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.ui.adapter.QuestionBankScreenView1Adapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

public class QuestionBankScreenView1Holder extends BaseRecyclerViewHolder {
    @BindView(R.id.item_course_center_screen1_rv1_icon)
    ImageView typeIconIv;

    @BindView(R.id.item_course_center_screen1_rv1_name)
    TextView typeNameTv;

    @BindView(R.id.item_course_center_screen1_rv1_flag)
    ImageView flagIv;

    @BindView(R.id.item_course_center_screen1_outterLayout)
    RelativeLayout outterLayout;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private QuestionBankScreenView1Adapter adapter;
    private Context context;

    public QuestionBankScreenView1Holder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, QuestionBankScreenView1Adapter questionBankScreenView1Adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.adapter = questionBankScreenView1Adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object object) {
        MainTypeModel mainTypeModel = (MainTypeModel) object;

        if (legalString(mainTypeModel.getImgUrl())) {
            GlideUtils.show(context, mainTypeModel.getImgUrl(), typeIconIv);
        } else {
            GlideUtils.show(context, 0, typeIconIv);
        }
        typeNameTv.setText(notNull(mainTypeModel.getTypeName()));

        // There is no -1 guard here. Each branch sets the flag, the text color and the background,
        // so every bind sets all three.
        if (adapter.getSelPosition() == getAdapterPosition()) {
            flagIv.setVisibility(View.VISIBLE);
            typeNameTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
            outterLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cf6f6f6));
        } else {
            flagIv.setVisibility(View.GONE);
            typeNameTv.setTextColor(ContextCompat.getColor(context, R.color.c666666));
            outterLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        // The adapter is used without a null check, so the constructor must be given one. The
        // selection is stored even when the click is then dropped as a double click.
        adapter.setSelPosition(getAdapterPosition());

        if (onRecyclerViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
