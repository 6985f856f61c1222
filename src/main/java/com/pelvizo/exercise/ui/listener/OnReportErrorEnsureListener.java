/*
 * Delivers the text the user confirmed when reporting an error.
 */
package com.pelvizo.exercise.ui.listener;

public interface OnReportErrorEnsureListener {
    public void onReportErrorEnsure(String content);
}
