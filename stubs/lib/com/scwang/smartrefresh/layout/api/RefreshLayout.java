/*
 * Stand-in for the SmartRefreshLayout library (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the listeners receive it (the app calls nothing on it).
 * SmartRefreshLayout is the only implementation.
 */
public interface RefreshLayout {
}
