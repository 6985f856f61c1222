/*
 * Lays out a NewsModel list with two row layouts. Position 0 uses item_news_list_head with
 * NewsListHeadHolder, and every later position uses item_news_list_body with NewsListBodyHolder.
 * getItemViewType picks the type from the position, onCreateViewHolder maps that type to a holder,
 * and onBindViewHolder passes the model at that position to whichever holder it receives. setData
 * swaps in a new list and redraws everything.
 */
package com.pelvizo.exercise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.NewsModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.NewsListBodyHolder;
import com.pelvizo.exercise.ui.holder.NewsListHeadHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 热点资讯 新闻列表 RecycleView多View适配器
 */
public class NewsListAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private List<NewsModel> data;

    private OnRecyclerViewItemClickListener clickListener;

    public NewsListAdapter(Context context, List<NewsModel> data, OnRecyclerViewItemClickListener clickListener) {

        this.context = context;

        this.data = data;

        this.clickListener = clickListener;
    }

    /**
     * 第一个Item
     */
    private final int VIEW_TYPE_HEAD = 0;
    /**
     * 其余Item
     */
    private final int VIEW_TYPE_BODY = 1;

    /**
     * 根据当前位置返回Item类型
     */
    @Override
    public int getItemViewType(int position) {

        // For example, a list of 4 gives types 0, 1, 1, 1, so only the first row uses the head
        // layout.
        return position == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_BODY;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Would stay null only for a viewType other than the two constants, and getItemViewType
        // never returns any other value.
        BaseRecyclerViewHolder viewHolder = null;

        switch (viewType) {

            case VIEW_TYPE_HEAD:

                viewHolder = new NewsListHeadHolder(LayoutInflater.from(context).inflate(R.layout.item_news_list_head, parent, false), context, clickListener);

                break;

            case VIEW_TYPE_BODY:

                viewHolder = new NewsListBodyHolder(LayoutInflater.from(context).inflate(R.layout.item_news_list_body, parent, false), context, clickListener);

                break;


        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        // Head and body holders both receive a plain NewsModel, so one list feeds both layouts.
        holder.bindHolder(data.get(position));

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, and this also covers setData(null).
        return data == null ? 0 : data.size();
    }

    public void setData(List<NewsModel> data) {

        this.data = data;

        // A full refresh is used because the new list may differ from the old one in both length
        // and content.
        notifyDataSetChanged();
    }
}
