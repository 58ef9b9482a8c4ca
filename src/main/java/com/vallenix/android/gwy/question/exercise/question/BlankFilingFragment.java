/*
 * Blank-filling screen for the exercise flow. It differs from the mkds variant by having a
 * newInstance factory and by fetching ExerciseQuestionViewModel; prepareAnswer likewise sets type
 * 202 on the given answer and returns that same object.
 */
package com.vallenix.android.gwy.question.exercise.question;

import com.vallenix.android.business.question.data.answer.BlankFillingAnswer;
import com.vallenix.android.question.common.fragment.BaseBlankFillingFragment;

import unnamed.ExerciseQuestionViewModel;
import unnamed.QuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class BlankFilingFragment extends BaseBlankFillingFragment {

    public static BlankFilingFragment newInstance(long qid, String tiCourse) {
        BlankFilingFragment fragment = new BlankFilingFragment();
        fragment.setArguments(createArgs(qid, tiCourse));
        return fragment;
    }

    @Override
    public QuestionViewModel getViewModel() {
        // Scoped to the activity, so every question fragment in the same host activity shares one
        // view model instance.
        return ViewModelProviders.of(getActivity()).get(ExerciseQuestionViewModel.class);
    }

    @Override
    public BlankFillingAnswer prepareAnswer(BlankFillingAnswer basePointDefaultAnswer) {
        basePointDefaultAnswer.setType(202);
        return basePointDefaultAnswer;
    }
}
