/*
 * Reports a click on a list item view and its position.
 */
package com.pelvizo.exercise.ui.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {

    public void onItemClick(View v, int position);
}
