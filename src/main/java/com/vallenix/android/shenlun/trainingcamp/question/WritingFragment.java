/*
 * Writing-question fragment for the training camp that shares the activity's
 * TrainingCampQuestionViewModel. After the base class renders a question, it shows an input bar;
 * tapping the bar opens InputFragment over the activity content for that question.
 */
package com.vallenix.android.shenlun.trainingcamp.question;

import android.view.View;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.question.common.fragment.BaseWritingFragment;

import unnamed.ExerciseHostActivity;
import unnamed.FragmentSwitcher;
import unnamed.QuestionViewModel;
import unnamed.TrainingCampQuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class WritingFragment extends BaseWritingFragment {

    public static WritingFragment newInstance(long questionId, String nativeKey) {
        WritingFragment fragment = new WritingFragment();
        fragment.setArguments(createArgs(questionId, nativeKey));
        return fragment;
    }

    @Override
    public QuestionViewModel getViewModel() {
        return ViewModelProviders.of(getActivity()).get(TrainingCampQuestionViewModel.class);
    }

    @Override
    public void renderQuestion(Question question) {
        super.renderQuestion(question);
        // Made visible and wired only after the base class has rendered, so the label and listener
        // here are applied last.
        inputBar.setVisibility(View.VISIBLE);
        inputStatusView.setText("\u7f16\u8f91\u7b54\u6848");
        inputBar.setOnClickListener(this::showInputFragment);
    }

    private void showInputFragment(View view) {
        // Needs the host to be an ExerciseHostActivity, since the cast supplies the course. The
        // input screen is placed into the activity's root content container.
        FragmentSwitcher.showFragment(getFragmentManager(), InputFragment.newInstance(((ExerciseHostActivity) getActivity()).getTiCourse(), questionId), android.R.id.content, 0, false);
    }
}
