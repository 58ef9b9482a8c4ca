/*
 * Writing-question screen for the exercise flow. After the base renders a question, it turns the
 * input bar into a single tap target. That tap opens the exercise InputFragment over
 * android.R.id.content for the same question.
 */
package com.vallenix.android.gwy.question.exercise.question;

import android.view.View;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.question.common.fragment.BaseWritingFragment;

import unnamed.ExerciseHostActivity;
import unnamed.ExerciseQuestionViewModel;
import unnamed.FragmentSwitcher;
import com.vallenix.android.servant.R;
import unnamed.QuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class WritingFragment extends BaseWritingFragment {

    public static WritingFragment newInstance(long qid, String tiCourse) {
        WritingFragment fragment = new WritingFragment();
        fragment.setArguments(createArgs(qid, tiCourse));
        return fragment;
    }

    @Override
    public QuestionViewModel getViewModel() {
        return ViewModelProviders.of(getActivity()).get(ExerciseQuestionViewModel.class);
    }

    @Override
    public void renderQuestion(Question question) {
        super.renderQuestion(question);
        // The camera and speech buttons inside the bar are hidden. The bar itself is forced
        // visible and its label is set to edit the answer.
        inputBar.findViewById(R.id.input_camera).setVisibility(View.GONE);
        inputBar.findViewById(R.id.input_speech).setVisibility(View.GONE);
        inputBar.setVisibility(View.VISIBLE);
        inputStatusView.setText("编辑答案");
        inputBar.setOnClickListener(this::openInputFragment);
    }

    private void openInputFragment(View view) {
        // Casts the host to ExerciseHostActivity, so this fragment works only inside that
        // activity; questionId is inherited from the base class.
        FragmentSwitcher.showFragment(
                getFragmentManager(),
                InputFragment.newInstance(((ExerciseHostActivity) getActivity()).getTiCourse(), questionId),
                android.R.id.content,
                0,
                false
        );
    }
}
