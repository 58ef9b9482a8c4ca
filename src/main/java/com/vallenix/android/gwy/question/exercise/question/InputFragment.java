/*
 * Text-input answer screen for the exercise flow, opened from WritingFragment. Unlike the mkds
 * variant it keeps the base setupViews, so the camera and speech inputs are left as the base class
 * sets them.
 */
package com.vallenix.android.gwy.question.exercise.question;

import android.os.Bundle;

import com.vallenix.android.question.common.fragment.BaseInputFragment;

import unnamed.ExerciseQuestionViewModel;
import unnamed.QuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class InputFragment extends BaseInputFragment {

    /**
     * The parameter order is course then id, the reverse of the createArgs factories.
     */
    public static InputFragment newInstance(String tiCourse, long qid) {
        InputFragment fragment = new InputFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key.ti.course", tiCourse);
        bundle.putLong("key.question.id", qid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public QuestionViewModel getViewModel() {
        return ViewModelProviders.of(getActivity()).get(ExerciseQuestionViewModel.class);
    }

}
