package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.data.question.QuestionSolution;

import java.util.List;

/** The question side of an essay paper screen: shows the paper's questions, sub-questions each on its own. */
public abstract class EssayBaseQuestionPage extends FbLinearLayout {

    public EssayBaseQuestionPage(Context context) {
        super(context);
    }

    public EssayBaseQuestionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setQuestions(List<QuestionSolution> questions);
}
