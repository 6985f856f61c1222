/*
 * Stand-in for the LitePal library (not served by the registry): the project's own replacement,
 * written from the app's calls.
 */
package org.litepal.crud;

import java.util.List;

/**
 * A query built by DataSupport.where(...): holds the conditions until find(Class) runs it.
 */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions);
    }
}
