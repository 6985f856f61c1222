package com.pelvizo.exercise.ui.listener;

/**
 * 日程提醒相关选择接口
 */

public interface OnRemindSettingSelListener {
    /**
     * Delivers the selection type, the chosen content string and its list position.
     */
    public void onSelected(int selType, String content, int position);
}
