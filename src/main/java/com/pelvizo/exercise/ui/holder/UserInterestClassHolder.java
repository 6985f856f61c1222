/*
 * Holder for an interest category row in a RecyclerView. The constructor binds the name layout and
 * its label, bindHolder writes the category's type name into the label, and a tap on the layout
 * only logs the adapter position.
 */
package com.pelvizo.exercise.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.UserInterestClassModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.ShowLog;

public class UserInterestClassHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_user_interest_class_name_layout)
    LinearLayout mainLayout;
    @BindView(R.id.item_user_interest_class_name)
    TextView name;
    private OnRecyclerViewItemClickListener clickListener;

    public UserInterestClassHolder(View itemView, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(itemView);
        this.clickListener = onRecyclerViewItemClickListener;
        // Binding must run before the next line, because mainLayout stays null until then.
        ButterKnife.bind(this, itemView);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object o) {
        UserInterestClassModel userInterestClassModel = (UserInterestClassModel) o;
        name.setText(userInterestClassModel.getTypeName());
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is not
        // currently bound to an adapter position.
        ShowLog.i("sysout", "header ===" + getAdapterPosition());
    }
}
