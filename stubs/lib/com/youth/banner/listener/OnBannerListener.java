/*
 * Stand-in for the youth Banner library (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.youth.banner.listener;

/**
 * Told which page of the banner was tapped (0-based, in the order of the images given).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
