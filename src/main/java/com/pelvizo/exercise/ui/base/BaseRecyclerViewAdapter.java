/*
 * Common adapter base that fixes every adapter's holder type to BaseRecyclerViewHolder.
 */
package com.pelvizo.exercise.ui.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter extends  RecyclerView.Adapter<BaseRecyclerViewHolder>{
}
