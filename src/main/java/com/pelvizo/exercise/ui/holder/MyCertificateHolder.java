/*
 * Shows one certificate row. bindHolder fills the name, holder and work-site, and number texts
 * from a MyCertificateModel, then picks the reminder icon and text colour from whether a reminder
 * id exists. Clicks anywhere on the row go through a double-click guard and then report the row's
 * adapter position to the listener supplied at construction. The context is used to resolve
 * colours.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.MyCertificateModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

/**
 * 我的证书的holder
 */
public class MyCertificateHolder extends BaseRecyclerViewHolder {
 
	@BindView(R.id.item_my_certificate_certNameTv)
	TextView certNameTv;
	@BindView(R.id.item_my_certificate_userNameTv)
	TextView userNameTv;
	@BindView(R.id.item_my_certificate_certSrcTv)
	TextView certSrcTv;
	@BindView(R.id.item_my_certificate_remindStateIv)
	ImageView remindStateIv;
	@BindView(R.id.item_my_certificate_remindStateTv)
	TextView remindStateTv;
	
	private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;// item监听事件
    
	public MyCertificateHolder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		this.context = context;
		this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
		itemView.setOnClickListener(this);
	}

	@Override
	public void bindHolder(Object object) {
		// The object must be a MyCertificateModel; anything else fails here with a
		// ClassCastException.
		MyCertificateModel model = (MyCertificateModel) object;
		certNameTv.setText(notNull(model.getCertificateName()));
		// Joins the two values with a bar, so real name "A" and work site "B" show as "A|B".
		userNameTv.setText(notNull(model.getRealName()) + "|" + notNull(model.getWorkSite()));
		certSrcTv.setText(notNull(model.getCertificateNumber()));
		// A reminder id of 0 gets the off icon and grey c666666 text; any other id, negative ones
		// included, gets the on icon and pelvizo_blue.
		if(model.getRemindId()==0){ //无remindId   未提醒
			remindStateIv.setBackgroundResource(R.mipmap.mycert_remind_off);
			remindStateTv.setTextColor(ContextCompat.getColor(context, R.color.c666666));
		}else{//有remindID  已提醒
			remindStateIv.setBackgroundResource(R.mipmap.item_my_cert_remind_on);
			remindStateTv.setTextColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
		}
	}
	
	@Override
    public void onClick(View v) {
        // 注意这里使用getAdapterPosition()方法获取Item的位置，而不是getLayoutPosition()和getPosition()
        if (onRecyclerViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
			onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
		}
    }
}
