/*
 * Renders one row of a keypoint capacity tree from an ExerciseKeypointReport. The row has a title
 * sized by tree depth, a one-line summary, and a TreeLevelIndicator drawn from the level and the
 * row's position among its siblings. Reports with subjective questions show the total score, the
 * score earned and the time taken. Other reports show the question count, correct count, correct
 * rate and time, with dashes for the count and rate when the report is giant-only.
 */
package com.vallenix.android.question.common.report;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;

import unnamed.KeypointTextHelper;
import unnamed.NumberFormatter;

public class ExerciseCapacityItemView extends FbLinearLayout {

    @BindView
    TreeLevelIndicator indicator;
    @BindView
    TextView textTitle;
    @BindView
    TextView textDesc;

    public ExerciseCapacityItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.question_exercise_capacity_tree_item, this);
        ButterKnife.bind(this, this);
        // Every row gets the same id, adapter_exercise_capacity_tree.
        setId(R.id.adapter_exercise_capacity_tree);
    }

    public void bindReport(ExerciseKeypointReport report,
                           int level,
                           boolean isFirstChild,
                           boolean isLastChild,
                           boolean expanded) {
        KeypointTextHelper.setTitle(getContext(), textTitle, report.getName());
        // Level 0 gets size 16 bold, level 1 gets 15 and deeper levels get 14. A negative level
        // falls into the 16 bold case.
        if (level > 1) {
            textTitle.setTextSize(14);
            textTitle.setTypeface(Typeface.DEFAULT);
        } else if (level > 0) {
            textTitle.setTextSize(15);
            textTitle.setTypeface(Typeface.DEFAULT);
        } else {
            textTitle.setTextSize(16);
            textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }

        getContext().getResources();
        final CharSequence correctCountStr;
        final CharSequence correctRateStr;
        if (!report.isGiantOnly()) {
            correctCountStr = String.valueOf(report.getCorrectCount());
            // The rate is rounded, so 7 correct out of 9 gives 77.8, shown as 78.
            correctRateStr = String.valueOf(Math.round(report.getCorrectCount() * 100f / report.getQuestionCount()));
        } else {
            correctCountStr = " - ";
            correctRateStr = " - ";
        }
        final String elapsedTimeStr = formatDuration(report.getTime());

        // Any subjective question switches the summary to scores, and the correct-count strings
        // then go unused.
        if (report.getSubjectCount() > 0) {
            textDesc.setText(String.format("满分%s分，得分%s分，用时%s",
                    NumberFormatter.format((float) report.getTotalScore(), 1),
                    NumberFormatter.format((float) report.getScore(), 1), elapsedTimeStr));
        } else {
            textDesc.setText(String.format("共%d题，答对%s题，正确率%s%%，用时%s",
                    report.getQuestionCount(), correctCountStr, correctRateStr, elapsedTimeStr));
        }
        // true for every level above 0 and false for the root level.
        final boolean isLeaf = level > 0;
        indicator.bind(level, isFirstChild, isLastChild, isLeaf, expanded);
    }

    private static String formatDuration(long duration) {
        // Negative seconds show as 0秒, and values under 60 show as seconds. Values up to 7200 show
        // whole minutes, truncated: 119 gives 1分钟 and 7200 gives 120分钟. Anything longer shows the
        // fixed over-two-hours text.
        if (duration < 0) {
            duration = 0;
        }
        if (duration < 60) {
            return String.format("%s秒", duration);
        } else if (duration <= 7200) {
            duration /= 60;
            return String.format("%s分钟", duration);
        } else {
            return "超2小时";
        }
    }
}
