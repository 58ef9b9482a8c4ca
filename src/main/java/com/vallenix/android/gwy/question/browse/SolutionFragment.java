/*
 * Solution page for browsing questions. newInstance packs the base URL, question id and course set
 * into arguments. createViewModel builds a BrowseSolutionViewModel from the host activity's
 * question source.
 */
package com.vallenix.android.gwy.question.browse;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.gwy.question.common.BaseSolutionFragment;

import unnamed.BrowseSolutionViewModel;
import unnamed.QuestionOwner;
import unnamed.SolutionViewModel;
import unnamed.SolutionViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class SolutionFragment extends BaseSolutionFragment {

    public static SolutionFragment newInstance(String solutionBaseUrl, long questionId, String tiCourseSet) {
        SolutionFragment fragment = new SolutionFragment();
        fragment.setArguments(createArguments(solutionBaseUrl, questionId, tiCourseSet));
        return fragment;
    }

    @Override
    public SolutionViewModel createViewModel(FragmentActivity hostActivity) {
        // The factory needs the host's question source, so any activity that does not implement
        // QuestionOwner is rejected.
        if (!(hostActivity instanceof QuestionOwner)) {
            throw new RuntimeException("Host activity not IQuestionOwner.");
        }

        QuestionOwner owner = (QuestionOwner) hostActivity;
        SolutionViewModelFactory.Factory factory = new SolutionViewModelFactory.Factory(tiCourse, owner.getQuestionSource());
        // The model is scoped to the host activity, so fragments in the same activity share one
        // instance.
        return ViewModelProviders.of(hostActivity, factory).get(BrowseSolutionViewModel.class);
    }
}
