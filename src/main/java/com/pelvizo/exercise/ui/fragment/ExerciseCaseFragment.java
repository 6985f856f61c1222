/*
 * Shows the fragment_exercise_case layout and adds no behaviour, since its event setup and lazy
 * loading are both empty.
 */
package com.pelvizo.exercise.ui.fragment;

import android.os.Bundle;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseFragment;

public class ExerciseCaseFragment extends BaseFragment{

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exercise_case;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }
}
