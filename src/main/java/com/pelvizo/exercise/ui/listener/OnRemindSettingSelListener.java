package com.pelvizo.exercise.ui.listener;

/**
 * 日程提醒相关选择接口
 */

public interface OnRemindSettingSelListener {
    /**
     * Delivers the chosen proId, its content string and its list position.
     */
    public void onSelected(int proId, String content, int position);
}
