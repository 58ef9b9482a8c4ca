/*
 * Answer-input fragment for the training camp that carries the course and question id as arguments
 * and shares the activity's TrainingCampQuestionViewModel.
 */
package com.vallenix.android.shenlun.trainingcamp.question;

import android.os.Bundle;

import com.vallenix.android.question.common.fragment.BaseInputFragment;

import unnamed.QuestionViewModel;
import unnamed.TrainingCampQuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class InputFragment extends BaseInputFragment {

    public static InputFragment newInstance(String ti, long questionId) {
        InputFragment fragment = new InputFragment();
        Bundle args = new Bundle();
        // Any reader of these arguments has to use these exact key strings.
        args.putString("key.ti.course", ti);
        args.putLong("key.question.id", questionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public QuestionViewModel getViewModel() {
        // Scoped to the activity, so an answer edited here lands in the model the question
        // fragments read.
        return ViewModelProviders.of(getActivity()).get(TrainingCampQuestionViewModel.class);
    }
}
