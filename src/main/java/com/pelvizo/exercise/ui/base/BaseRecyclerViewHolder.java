/*
 * Base for list holders: the adapter passes each item to bindHolder as a plain Object that
 * subclasses cast to their model, and each subclass chooses which view it registers itself on as
 * the click listener.
 */
package com.pelvizo.exercise.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 所有列表Holder的基类：Adapter通过bindHolder传入数据，点击由子类的onClick处理。
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定一条数据
     */
    public abstract void bindHolder(Object item);

    /**
     * 转换null为""
     */
    protected String notNull(String obj) {
        if (obj == null) {
            return "";
        } else {
            return obj;
        }
    }

    /**
     * 当obj为null或""，返回false，否则返回true
     */
    protected boolean legalString(String obj) {
        return obj != null && !obj.equals("");
    }
}
