/*
 * Solution page for exercises. Its arguments also carry error and done modes, and it uses the
 * activity's ExerciseSolutionViewModel.
 */
package com.vallenix.android.gwy.question.exercise.solution;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.gwy.question.common.BaseSolutionFragment;

import unnamed.ExerciseSolutionViewModel;
import unnamed.SolutionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class SolutionFragment extends BaseSolutionFragment {

    public static SolutionFragment newInstance(String solutionBaseUrl, long questionId, String tiCourseSet,
                                               boolean errorMode, boolean doneMode) {
        SolutionFragment fragment = new SolutionFragment();
        fragment.setArguments(createArgumentsWithModes(solutionBaseUrl, questionId, tiCourseSet, errorMode, doneMode));
        return fragment;
    }

    @Override
    public SolutionViewModel createViewModel(FragmentActivity hostActivity) {
        // The default provider is scoped to the activity, so this model is shared with the answer
        // card fragment in that activity.
        return ViewModelProviders.of(hostActivity).get(ExerciseSolutionViewModel.class);
    }
}
