/*
 * Read-only home notice that carries only its title text.
 */
package com.pelvizo.exercise.data.model;

/**
 * 首页公告
 */
public class HomeFragmentNoticeModel {

    private String title;

    public String getTitle() {
        return title;
    }
}
