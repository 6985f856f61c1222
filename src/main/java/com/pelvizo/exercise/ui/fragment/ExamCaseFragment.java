/*
 * Inflates the fragment_exam_case layout through BaseFragment and adds no behavior, since both
 * setup hooks are empty.
 */
package com.pelvizo.exercise.ui.fragment;

import android.os.Bundle;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseFragment;

public class ExamCaseFragment extends BaseFragment {
    @Override
    public int getContentViewId() {
        return R.layout.fragment_exam_case;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }
}
