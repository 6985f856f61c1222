/*
 * Stand-in for the iFlytek speech SDK (not served by the registry): the project's own
 * replacement, written from the app's calls. Speech input isn't available through it.
 */
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/**
 * The dictation dialog. There is no speech service here: show() opens nothing and reports at
 * once, through the listener's onError, that speech input is not available. Setting up needs
 * nothing, so the InitListener is never called.
 */
public class RecognizerDialog {

    /** The stand-in's own code for "no speech service". */
    private static final int NOT_AVAILABLE = -1;

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError(NOT_AVAILABLE, "语音输入在此不可用"));
        }
    }
}
