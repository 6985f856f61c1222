/*
 * Reports a click on the voice layout at a list position.
 */
package com.pelvizo.exercise.ui.listener;

public interface OnCaseQuestionVoiceClickListener {

    public void onVoickLayoutClick(int position);

}
