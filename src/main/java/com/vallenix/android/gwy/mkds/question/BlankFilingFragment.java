/*
 * Blank-filling question screen for the mkds flow. It reads question state from the
 * activity-scoped MkdsQuestionViewModel, and prepareAnswer stamps type 202 on the answer it is
 * given.
 */
package com.vallenix.android.gwy.mkds.question;

import com.vallenix.android.business.question.data.answer.BlankFillingAnswer;
import com.vallenix.android.question.common.fragment.BaseBlankFillingFragment;

import unnamed.MkdsQuestionViewModel;
import unnamed.QuestionViewModel;
import androidx.lifecycle.ViewModelProviders;

public class BlankFilingFragment extends BaseBlankFillingFragment {

    @Override
    public QuestionViewModel getViewModel() {
        return ViewModelProviders.of(getActivity()).get(MkdsQuestionViewModel.class);
    }

    @Override
    public BlankFillingAnswer prepareAnswer(BlankFillingAnswer basePointDefaultAnswer) {
        // The answer passed in is changed in place and that same object is returned, so no copy is
        // made.
        basePointDefaultAnswer.setType(202);
        return basePointDefaultAnswer;
    }
}
