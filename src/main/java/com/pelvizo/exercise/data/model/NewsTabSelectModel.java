/*
 * Splits news tabs into two lists, the ones in collect and the ones in notcollect; both stay null
 * until their setters run.
 */
package com.pelvizo.exercise.data.model;

import java.util.List;

public class NewsTabSelectModel {

    private List<NewsTabModel> collect;
    private List<NewsTabModel> notcollect;

    public List<NewsTabModel> getCollect() {
        return collect;
    }

    public void setCollect(List<NewsTabModel> collect) {
        this.collect = collect;
    }

    public List<NewsTabModel> getNotcollect() {
        return notcollect;
    }

    public void setNotcollect(List<NewsTabModel> notcollect) {
        this.notcollect = notcollect;
    }
}
