package com.vallenix.android.question.common.ui.shenlun.my_answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.ubb.UbbView;

import unnamed.StringUtils;
import unnamed.UbbDelegate;

/** The user's marked answer to an essay question: the score against the question's, then the answer. */
public class ShenlunMyAnswerView extends FbLinearLayout {

    @BindView
    UbbView myAnswerView;
    @BindView
    ViewGroup scoreContainer;
    @BindView
    View diagnoseContainer;
    @BindView
    UbbView diagnoseView;

    public ShenlunMyAnswerView(Context context) {
        super(context);
    }

    public ShenlunMyAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.shenlun_my_answer_view, this, true);
        ButterKnife.bind(this);
    }

    /** The answer's text can be selected within the scroll view. */
    public void setUbbHandler(UbbDelegate ubbDelegate, ViewGroup scrollView) {
        myAnswerView.setDelegate(ubbDelegate);
        myAnswerView.setScrollView(scrollView);
    }

    public void bindAnalysis(QuestionAnalysis analysis) {
        scoreContainer.removeAllViews();
        TextView score = new TextView(getContext());
        score.setId(R.id.score_view);
        score.setText(String.format("得分：%s/%s", format(analysis.getScore()), format(analysis.getDPresetScore())));
        scoreContainer.addView(score);
        myAnswerView.setIndent(2);
        myAnswerView.setUbb(StringUtils.isEmpty(analysis.getAnswer()) ? "你没有作答本题" : analysis.getAnswer());
    }

    private static String format(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
