/*
 * Reports a checkbox state change for a list position, with the position passed as a boxed
 * Integer.
 */
package com.pelvizo.exercise.ui.listener;

/**
 * 描述：状态改变
 */
public interface OnRecyclerViewCheckBoxChangeListener {

    public void onCheckedChanged(Integer position, boolean isCheck);
}
