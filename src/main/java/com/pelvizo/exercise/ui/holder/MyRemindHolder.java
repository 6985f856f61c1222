/*
 * Shows one reminder row with an on/off switch. bindHolder writes the certificate, identity and
 * reminder texts from a MyRemindModel, sets the checkbox from isOpen and colours the texts to
 * match. onCheckedChanged forwards user toggles with the adapter position and recolours, and row
 * taps go through the double-click guard to the item listener. Both methods use the same colour
 * rule: when on, the push text is pelvizo_blue and the third-party text is too, unless it holds
 * the unset message; when off, both texts are c999999.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MyRemindModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewCheckBoxChangeListener;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

/**
 * 我的提醒的holder
 */
public class MyRemindHolder extends BaseRecyclerViewHolder implements CompoundButton.OnCheckedChangeListener {
	@BindView(R.id.item_my_remind_checkbox)
	CheckBox checkBox;
	@BindView(R.id.item_myremind_titleTv)
	TextView titleTv;
	@BindView(R.id.item_myremind_idCardTv)
	TextView idcardTv;
	@BindView(R.id.item_myremind_pushWays)
	TextView pushWaysTv;
	@BindView(R.id.item_myremind_thirdPushWays)
	TextView thirdPushWaysTv;

	private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
	private OnRecyclerViewCheckBoxChangeListener onRecyclerViewCheckBoxChangeListener;
    
	public MyRemindHolder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, OnRecyclerViewCheckBoxChangeListener onRecyclerViewCheckBoxChangeListener) {
		super(itemView);
		ButterKnife.bind(this,itemView);
		this.context = context;
		this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
		this.onRecyclerViewCheckBoxChangeListener = onRecyclerViewCheckBoxChangeListener;
		// The checkbox listener is set here and reattached at the end of each bindHolder, which
		// detaches it while it applies the model's state.
		checkBox.setOnCheckedChangeListener(this);
		itemView.setOnClickListener(this);
	}
	
	@Override
	public void bindHolder(Object object) {
		MyRemindModel model = (MyRemindModel) object;
		titleTv.setText(notNull(model.getCertificateName()));
		idcardTv.setText( notNull(model.getIdentity()));
		// With remind type "app推送" and remind number 30, this reads "app推送|到期30日前提醒".
		pushWaysTv.setText(notNull(model.getRemindType()) + "|到期" + model.getRemindNumber() + "日前提醒");
		// An empty third-party type shows the unset message; otherwise the type follows "第三方" and
		// the same days-before suffix is appended.
		thirdPushWaysTv.setText(notNull(model.getThirdpartyType()).equals("") ? "未设置第三方提醒" : ("第三方"+ model.getThirdpartyType() + "|到期" + model.getRemindNumber() + "日前提醒"));
		// Only isOpen 1 counts as open; any other value is shown as off. The listener is detached
		// meanwhile, so showing the bound item's state reports no toggle.
		checkBox.setOnCheckedChangeListener(null);
		if(model.getIsOpen()==1){ //开启
			checkBox.setChecked(true);
			pushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
			// Testing the shown text keeps this colour choice in step with the message chosen
			// above.
			if(!thirdPushWaysTv.getText().toString().contains("未设置第三方提醒")){
				thirdPushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
			}else{
				thirdPushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.c999999));
			}
		}else{ //没有开启
			checkBox.setChecked(false);
			pushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.c999999));
			thirdPushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.c999999));
		}
		// Reattached so that later user taps reach onCheckedChanged again.
		checkBox.setOnCheckedChangeListener(this);
	}
	
	@Override
    public void onClick(View v) {
        // 注意这里使用getAdapterPosition()方法获取Item的位置，而不是getLayoutPosition()和getPosition()
        if (onRecyclerViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
            onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With no checkbox listener set, the texts are not recoloured either. With one, the new
		// state is reported first and the colours then follow the bindHolder rule.
		if(onRecyclerViewCheckBoxChangeListener!=null){
			// 回调方法onCheckedChanged()调用时可以直接得到当前holder中保存的position，因此不用考虑position问题
            onRecyclerViewCheckBoxChangeListener.onCheckedChanged(getAdapterPosition(), isChecked);
			if(isChecked){
				pushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
				if(!thirdPushWaysTv.getText().toString().contains("未设置第三方提醒")){
					thirdPushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
				}else{
					thirdPushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.c999999));
				}
			}else{
				pushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.c999999));
				thirdPushWaysTv.setTextColor(ContextCompat.getColor(context, R.color.c999999));
			}
		}
		
	}
	
    /**
     * pushType	提醒方式 1=app推送；2=短信；3= 电话
     */
    private String checkPushWays(String pushType) {
    	// Each digit is tested with contains, so order and separators in pushType do not matter;
    	// "31" gives "app推送/电话". Labels come out in the fixed order 1, 2, 3, joined by "/". An
    	// input with none of the digits gives an empty string, and a null pushType throws.
    	StringBuilder sb = new StringBuilder();
    	if (pushType.contains("1")) 
    		sb.append("app推送");
    	if (pushType.contains("2")) {
			if (sb.toString().equals("")) {
				sb.append("短信");
			}else{
				sb.append("/短信");
			}
		}
    	if (pushType.contains("3")) {
			if (sb.toString().equals("")) {
				sb.append("电话");
			}else{
				sb.append("/电话");
			}
		}
    	return sb.toString();
    }
}
