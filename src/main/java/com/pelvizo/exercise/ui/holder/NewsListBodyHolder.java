/*
 * Shows one news row with a small image. bindHolder keeps the NewsModel and fills the title,
 * update time, source and a city name derived from the postal code, then loads the image URL into
 * the image view through GlideUtils. The whole item view is clickable, and taps pass the
 * double-click guard before reporting the adapter position to the listener.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.NewsModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.fragment.CitySelectFragment;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

/**
 * 新闻列表title 小图型的holder
 */
public class NewsListBodyHolder extends BaseRecyclerViewHolder {

	@BindView(R.id.item_news_list_body_iv)
	ImageView bodyIv;
	@BindView(R.id.item_news_list_shortContentTv)
	TextView TitleTv;
	@BindView(R.id.item_news_list_timeTv)
	TextView timeTv;
	@BindView(R.id.item_news_list_newsSourceTv)
	TextView newsSourceTv;
	@BindView(R.id.item_news_list_newsSourceLocationTv)
	TextView newsSourceLocationTv;

	private Context context;
	/**
	 * Holds the last bound item; each bindHolder replaces it.
	 */
	private NewsModel newsModel;
	private OnRecyclerViewItemClickListener clickListener;

	public NewsListBodyHolder(View view, Context context, OnRecyclerViewItemClickListener clickListener) {
		super(view);
		ButterKnife.bind(this, view);
		this.context = context;
		this.clickListener = clickListener;
		itemView.setOnClickListener(this);
	}

	@Override
	public void bindHolder(Object object) {
		newsModel = (NewsModel) object;
		TitleTv.setText(notNull(newsModel.getTitle()));
		timeTv.setText(notNull(newsModel.getUpdateTime()));
		// The postal code is mapped to a city name through CitySelectFragment.getCityName before
		// it is displayed.
		newsSourceLocationTv.setText(CitySelectFragment.getCityName(notNull(newsModel.getPostalCode())));
		newsSourceTv.setText(notNull(newsModel.getSources()));
		// Runs on every bind, so a recycled row requests the image of its new item, using the
		// context the holder was given.
		GlideUtils.show(context, notNull(newsModel.getImgUrl()), bodyIv);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null && !NoDoubleClickUtils.isDoubleClick()) {
			// 注意这里使用getAdapterPosition()方法获取Item的位置，而不是getLayoutPosition()和getPosition()
			clickListener.onItemClick(v, getAdapterPosition());
		}

	}
}
