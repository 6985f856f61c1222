/*
 * Callback for the confirm click of an authentication prompt.
 */
package com.pelvizo.exercise.ui.listener;

public interface OnAuthenticationListener {
    public void onAuthenticationEnsureClick();
}
