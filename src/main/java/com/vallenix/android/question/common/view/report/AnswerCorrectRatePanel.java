/*
 * Shows three figures from an answer correct rate analysis: the highest correct rate, the average
 * correct rate and the beat ratio, each as a percentage. bindAnalysis multiplies each fraction by
 * 100 and formats it through FloatFormatter. toPercentText then appends a "%" sign in a smaller
 * size. The bound TextViews are only set after init has inflated the layout and run ButterKnife.
 */
package com.vallenix.android.question.common.view.report;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;

import unnamed.FloatFormatter;

public class AnswerCorrectRatePanel extends FbLinearLayout {

    @BindView
    TextView correctRateMaxView;
    @BindView
    TextView correctRateAvgView;
    @BindView
    TextView correctRateBeatView;

    public AnswerCorrectRatePanel(Context context) {
        super(context);
    }

    public AnswerCorrectRatePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerCorrectRatePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // With a non-null root and no attach flag, inflate attaches the layout's views to this
        // panel, and ButterKnife.bind then finds them.
        inflater.inflate(R.layout.report_answer_correct_rate_view, this);
        ButterKnife.bind(this);
    }

    /**
     * The analysis fields hold fractions, so a highestCorrectRate of 0.85 becomes 85 before
     * formatting. 1 is passed as FloatFormatter's second argument for all three values.
     */
    public void bindAnalysis(ExerciseReport.AnswerCorrectRateAnalysis correctRateAnalysis) {

        correctRateMaxView.setText(toPercentText(FloatFormatter.format(
                correctRateAnalysis.highestCorrectRate * 100, 1)));
        correctRateAvgView.setText(toPercentText((FloatFormatter.format(
                correctRateAnalysis.avgCorrectRate * 100, 1))));
        correctRateBeatView.setText(toPercentText(FloatFormatter.format(
                correctRateAnalysis.beatRatio * 100, 1)));
    }

    /**
     * The span covers only the last character, the "%" just appended, and sets it to 12 dp (the
     * true flag means dip units). For "85.6" the text becomes "85.6%" and the span covers index 4
     * to 5.
     */
    private static SpannableStringBuilder toPercentText(String correctRate) {
        SpannableStringBuilder rateText = new SpannableStringBuilder(correctRate + "%");
        rateText.setSpan(new AbsoluteSizeSpan(12, true),
                rateText.length() - 1, rateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return rateText;
    }

}
