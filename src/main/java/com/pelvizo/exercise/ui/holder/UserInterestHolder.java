/*
 * Holder for one selectable interest item. bindHolder keeps the model, shows its type name and
 * styles the layout from the model's hobbyCheck flag. onClick flips that flag in the model and
 * restyles in place, so a later rebind of the same model shows the same state. Binding a checked
 * item also calls SP.setInterestChoosed with true.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.UserInterestClassModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.ShowLog;

/**
 * 用户喜好选择界面holder
 */

public class UserInterestHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.item_user_interest_main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.item_user_interest_name)
    TextView name;
    private Context context;
    //用户数据实体类
    private UserInterestClassModel.UserInterestModel userInterestModel;
    private OnRecyclerViewItemClickListener clickListener;

    public UserInterestHolder(final View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        mainLayout.setOnClickListener(this);
    }


    @Override
    public void bindHolder(Object o) {

        userInterestModel = (UserInterestClassModel.UserInterestModel) o;
        name.setText(userInterestModel.getTypeName());

        //根据被点击的状态更改样式
        if (userInterestModel.getHobbyCheck() == 1) {
            mainLayout.setBackgroundResource(R.drawable.interest_checked_bg);
            name.setTextColor(Color.WHITE);
            // This runs whenever a checked item is bound, not on click, and this holder only ever
            // passes true.
            SP.setInterestChoosed(context, true);
        } else {
            mainLayout.setBackgroundResource(R.drawable.interest_not_checked_bg);
            name.setTextColor(Color.parseColor("#666666"));
        }

    }

    @Override
    public void onClick(View v) {

        // bindHolder must have run first, because userInterestModel is null until then. Any value
        // other than 1 counts as unchecked, so a value such as 2 becomes 1 after one click.
        if (userInterestModel.getHobbyCheck() == 1) {
            userInterestModel.setHobbyCheck(0);
            mainLayout.setBackgroundResource(R.drawable.interest_not_checked_bg);
            name.setTextColor(Color.parseColor("#666666"));
        } else {
            userInterestModel.setHobbyCheck(1);
            mainLayout.setBackgroundResource(R.drawable.interest_checked_bg);
            name.setTextColor(Color.WHITE);
        }

        ShowLog.i("sysout", "body ===" + getAdapterPosition());

    }

}
