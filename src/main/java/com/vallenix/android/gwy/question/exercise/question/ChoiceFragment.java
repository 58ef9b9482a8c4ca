/*
 * Choice-question screen for the exercise flow; the behaviour comes from BaseChoiceFragment, and
 * this subclass only supplies the factory and the activity-scoped ExerciseQuestionViewModel.
 */
package com.vallenix.android.gwy.question.exercise.question;

import com.vallenix.android.question.common.fragment.BaseChoiceFragment;

import unnamed.ExerciseQuestionViewModel;
import unnamed.QuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class ChoiceFragment extends BaseChoiceFragment {

    /**
     * Arguments are set in the factory because setArguments must happen before the fragment is
     * added.
     */
    public static ChoiceFragment newInstance(long qid, String tiCourse) {
        ChoiceFragment fragment = new ChoiceFragment();
        fragment.setArguments(createArgs(qid, tiCourse));
        return fragment;
    }

    @Override
    public QuestionViewModel getViewModel() {
        return ViewModelProviders.of(getActivity()).get(ExerciseQuestionViewModel.class);
    }

}
