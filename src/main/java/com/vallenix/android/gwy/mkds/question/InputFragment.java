/*
 * Text-input answer screen for the mkds flow. newInstance packs the course and question id into
 * the arguments, setupViews hides the camera and speech inputs after the base setup, and the view
 * model is shared through the host activity.
 */
package com.vallenix.android.gwy.mkds.question;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.question.common.fragment.BaseInputFragment;

import unnamed.MkdsQuestionViewModel;
import unnamed.QuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class InputFragment extends BaseInputFragment {
    /**
     * Writes the argument keys directly instead of using createArgs; note that the course comes
     * before the id here.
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
    public void setupViews() {
        super.setupViews();
        // Runs after super.setupViews, so these two changes override whatever visibility the base
        // setup gave.
        cameraView.setVisibility(View.GONE);
        speechView.setVisibility(View.GONE);
    }

    @Override
    public QuestionViewModel getViewModel() {
        return ViewModelProviders.of(getActivity()).get(MkdsQuestionViewModel.class);
    }

}
