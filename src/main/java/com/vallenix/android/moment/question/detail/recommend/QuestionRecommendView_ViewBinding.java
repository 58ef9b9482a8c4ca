/*
 * Binds QuestionRecommendView's one container field to the required view with id
 * recommend_questions and nulls it on unbind; a missing or wrongly typed view throws at
 * construction.
 */
package com.vallenix.android.moment.question.detail.recommend;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class QuestionRecommendView_ViewBinding implements Unbinder {
    private QuestionRecommendView target;

    @UiThread
    public QuestionRecommendView_ViewBinding(QuestionRecommendView target, View source) {
        this.target = target;

        target.recommendQuestions = Utils.findRequiredViewAsType(source, R.id.recommend_questions, "field 'recommendQuestions'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        QuestionRecommendView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes a second unbind throw rather than repeat.
        this.target = null;

        target.recommendQuestions = null;
    }
}
