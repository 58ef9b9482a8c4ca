/*
 * Shows answer statistics below a solution: the user's time in seconds, the correct percentage and
 * the most common wrong choice, each in its own area shown only when its data exists.
 * setStatistics applies three checks in order. hasStatistics combines the same checks so a caller
 * can tell whether any area would appear at all. The most-wrong text comes from the question meta
 * and counts only for choice answers on choice-type questions.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.data.question.solution.QuestionMeta;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.live.puzzle.R;

import unnamed.AnswerFormatter;
import unnamed.QuestionTypeUtils;

public class SolutionAnswerStatisticsView extends FbLinearLayout {
    @ViewId(R.id.solution_answer_statistics_view)
    private View container;

    @ViewId(R.id.time_area)
    private ViewGroup timeArea;
    @ViewId(R.id.time_label)
    private TextView timeLabelView;
    @ViewId(R.id.time)
    private TextView timeView;
    @ViewId(R.id.accuracy_area)
    private ViewGroup accuracyArea;
    @ViewId(R.id.accuracy_label)
    private TextView accuracyLabelView;
    @ViewId(R.id.accuracy)
    private TextView accuracyView;
    @ViewId(R.id.fallibility_area)
    private ViewGroup fallibilityArea;
    @ViewId(R.id.fallibility_label)
    private TextView fallibilityLabelView;
    @ViewId(R.id.fallibility)
    private TextView fallibilityView;

    private TextView[] statisticViews = new TextView[]{timeLabelView, timeView, accuracyLabelView, accuracyView, fallibilityLabelView, fallibilityView};

    public SolutionAnswerStatisticsView(Context context) {
        super(context);
    }

    public SolutionAnswerStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionAnswerStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(2131493891, this);
        Injector.inject(this, this);
    }

    /**
     * question must not be null. questionMeta may be null, and then both the accuracy and the
     * most-wrong areas are hidden.
     */
    public void setStatistics(QuestionWithSolution question, QuestionMeta questionMeta) {
        if (hasTime(question)) {
            timeArea.setVisibility(VISIBLE);
            // The time is shown as a whole number followed by 秒, so 45 becomes "45秒".
            timeView.setText(String.format("%d秒", question.getUserAnswer().getTime()));
        } else {
            timeArea.setVisibility(GONE);
        }

        if (hasAccuracy(questionMeta)) {
            accuracyArea.setVisibility(VISIBLE);
            // The fallibility area is shown here, but the block below sets its final visibility
            // from the most-wrong text alone.
            fallibilityArea.setVisibility(VISIBLE);
            // Rounds the correct ratio to the nearest integer, so 72.6 shows as "73%"; a negative
            // result shows as "0%".
            int accuratePercentage = (int) Math.round(questionMeta.getCorrectRatio());
            if (accuratePercentage >= 0) {
                accuracyView.setText(String.format("%d%%", accuratePercentage));
            } else {
                accuracyView.setText("0%");
            }
        } else {
            accuracyArea.setVisibility(GONE);
            fallibilityArea.setVisibility(GONE);
        }

        // Runs after the accuracy block, so a missing most-wrong text hides the area even when
        // accuracy data exists.
        if (!hasMostWrongAnswer(question, questionMeta)) {
            fallibilityArea.setVisibility(GONE);
        } else {
            String mostWrongText = getMostWrongText(question, questionMeta);
            fallibilityView.setText(mostWrongText);
            fallibilityArea.setVisibility(VISIBLE);
        }
    }

    /**
     * Package-visible helper that uses the same three checks as setStatistics and is true when at
     * least one area would be shown.
     */
    static boolean hasStatistics(QuestionWithSolution question, QuestionMeta questionMeta) {
        return hasTime(question) || hasAccuracy(questionMeta) || hasMostWrongAnswer(question, questionMeta);
    }

    /**
     * Returns null when the meta is missing, when the most-wrong answer is not a ChoiceAnswer, or
     * when the question type is not a choice type. Otherwise it returns that answer formatted for
     * the question type, with an empty string as the third argument.
     */
    private static String getMostWrongText(QuestionWithSolution question, QuestionMeta questionMeta) {
        if (questionMeta == null) {
            return null;
        }
        Answer mostWrongAnswer = questionMeta.getMostWrongAnswer();
        if (mostWrongAnswer instanceof ChoiceAnswer && QuestionTypeUtils.isChoice(question.getType())) {
            return AnswerFormatter.formatAnswer(question.getType(), mostWrongAnswer, "");
        }
        return null;
    }

    /**
     * Treats a null text and an empty text the same way, as having no most-wrong answer.
     */
    private static boolean hasMostWrongAnswer(QuestionWithSolution question, QuestionMeta questionMeta) {
        return !TextUtils.isEmpty(getMostWrongText(question, questionMeta));
    }

    /**
     * Needs at least one recorded answer; a total count of 0 hides the accuracy.
     */
    private static boolean hasAccuracy(QuestionMeta questionMeta) {
        return questionMeta != null && questionMeta.getTotalCount() > 0;
    }

    /**
     * A time of 0 still counts, so "0秒" can be shown; only a missing user answer or a negative
     * time hides the area.
     */
    private static boolean hasTime(QuestionWithSolution question) {
        return question.getUserAnswer() != null && question.getUserAnswer().getTime() >= 0;
    }
}
