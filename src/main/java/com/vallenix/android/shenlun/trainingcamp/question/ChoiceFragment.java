/*
 * Choice-question fragment for the training camp, built from question id and key, using the
 * activity-wide TrainingCampQuestionViewModel.
 */
package com.vallenix.android.shenlun.trainingcamp.question;

import com.vallenix.android.question.common.fragment.BaseChoiceFragment;

import unnamed.QuestionViewModel;
import unnamed.TrainingCampQuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class ChoiceFragment extends BaseChoiceFragment {

    public static ChoiceFragment newInstance(long questionId, String nativeKey) {
        ChoiceFragment fragment = new ChoiceFragment();
        fragment.setArguments(createArgs(questionId, nativeKey));
        return fragment;
    }

    @Override
    public QuestionViewModel getViewModel() {
        // Scoped to the activity, so every question fragment in the same activity shares one model
        // instance.
        return ViewModelProviders.of(getActivity()).get(TrainingCampQuestionViewModel.class);
    }

}
