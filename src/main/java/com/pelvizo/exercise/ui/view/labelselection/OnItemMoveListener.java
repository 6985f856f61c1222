/*
 * Callback reporting that a list item moved from one position to another.
 */
package com.pelvizo.exercise.ui.view.labelselection;

public interface OnItemMoveListener {

    void onItemMove(int startPosition, int endPosition);

}
