/*
 * Callback that hands back three label lists (mine, others and fixed) once editing ends.
 */
package com.pelvizo.exercise.ui.view.labelselection;

import java.util.ArrayList;

public interface OnEditFinishListener {

    void onEditFinish(ArrayList<Label> myLabels, ArrayList<Label> otherLabels, ArrayList<Label> fixedLabels);

}
