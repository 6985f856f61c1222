/*
 * Stand-in for the iFlytek speech SDK (not served by the registry): the project's own
 * replacement, written from the app's calls. Speech input isn't available through it.
 */
package com.iflytek.cloud;

/**
 * Told the result code of setting up a speech component.
 */
public interface InitListener {
    void onInit(int code);
}
