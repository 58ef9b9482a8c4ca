/*
 * Container for the recommended-question list. Each call to showRecommendations clears it and adds
 * one QuestionRecommendItemView for each entry of type 5.
 */
package com.vallenix.android.moment.question.detail.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.moment.home.feed.data.RecommendInfo;

import java.util.List;

import com.vallenix.android.servant.R;

public class QuestionRecommendView extends FbLinearLayout {

    @BindView
    ViewGroup recommendQuestions;

    public QuestionRecommendView(Context context) {
        super(context);
    }

    public QuestionRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.moment_question_recommend_view, this);
        ButterKnife.bind(this);
    }

    public void showRecommendations(List<RecommendInfo> recommendations) {
        // Clearing first makes repeated calls replace the list rather than append to it.
        recommendQuestions.removeAllViews();
        // The list must not be null; an empty list leaves the container with no children.
        for (RecommendInfo recommendation : recommendations) {
            // Only entries of type 5 become items, so for types 5, 3, 5 two items are added, in
            // list order.
            if (recommendation.getType() == 5) {
                QuestionRecommendItemView item = new QuestionRecommendItemView(getContext());
                item.bindQuestion(recommendation.getQuestion());
                recommendQuestions.addView(item);
            }
        }
    }
}
