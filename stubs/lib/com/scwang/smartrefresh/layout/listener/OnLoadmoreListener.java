/*
 * Stand-in for the SmartRefreshLayout library (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a pull-up past the threshold is released, or when the content is scrolled to its
 * end with auto load-more on.
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
