/*
 * Exercise-flow counterpart of the mkds UnSupportFragment: the factory passes the question id and
 * course to createArgs, and getViewModel ties it to the ExerciseQuestionViewModel held by the host
 * activity.
 */
package com.vallenix.android.gwy.question.exercise.question;

import com.vallenix.android.question.common.fragment.BaseUnSupportFragment;

import unnamed.ExerciseQuestionViewModel;
import unnamed.QuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class UnSupportFragment extends BaseUnSupportFragment {

    public static UnSupportFragment newInstance(long qid, String tiCourse) {
        UnSupportFragment fragment = new UnSupportFragment();
        fragment.setArguments(createArgs(qid, tiCourse));
        return fragment;
    }

    @Override
    public QuestionViewModel getViewModel() {
        return ViewModelProviders.of(getActivity()).get(ExerciseQuestionViewModel.class);
    }

}
