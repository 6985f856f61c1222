/*
 * View callbacks for a news search: the first page of results, further pages, and a failure
 * message.
 */
package com.pelvizo.exercise.ui.listener;

import com.pelvizo.exercise.data.model.NewsModel;

import java.util.List;

public interface INewsSearchActivity {
    void getNewsSuccess(List<NewsModel> dataList);

    void getMoreNewsSuccess(List<NewsModel> dataList);

    void searchNewsFailed(String errorStr); //搜索失败

}
