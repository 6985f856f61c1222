/*
 * Stand-in for the SmartRefreshLayout library (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a pull-down past the threshold is released, or on autoRefresh().
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
