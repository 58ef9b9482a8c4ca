/*
 * Abstract IExerciseReportFragmentDelegate implementation. delegate accepts a BaseReportFragment
 * with any type argument and registers this instance through setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.fragment.BaseReportFragment;

public abstract class ExerciseReportFragmentDelegate extends BaseViewDelegate implements
        BaseReportFragment.IExerciseReportFragmentDelegate {
    public void delegate(BaseReportFragment<?> fragment) {
        fragment.setDelegate(this);
    }
}
