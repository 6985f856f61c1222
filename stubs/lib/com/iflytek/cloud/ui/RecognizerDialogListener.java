/*
 * Stand-in for the iFlytek speech SDK (not served by the registry): the project's own
 * replacement, written from the app's calls. Speech input isn't available through it.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Receives what a RecognizerDialog recognised, or why it failed.
 */
public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
