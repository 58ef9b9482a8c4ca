/*
 * Thin subclass of BaseUnSupportFragment for the mkds flow: the factory builds arguments with
 * createArgs from the question id and course, and getViewModel binds it to the activity-scoped
 * MkdsQuestionViewModel.
 */
package com.vallenix.android.gwy.mkds.question;

import com.vallenix.android.question.common.fragment.BaseUnSupportFragment;

import unnamed.MkdsQuestionViewModel;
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
        return ViewModelProviders.of(getActivity()).get(MkdsQuestionViewModel.class);
    }

}
