/*
 * Reports edited text together with the list position it belongs to.
 */
package com.pelvizo.exercise.ui.listener;

public interface OnCaseQuestionEditChangeListener {

    public void onEditTextChange(int position, String text);

}
