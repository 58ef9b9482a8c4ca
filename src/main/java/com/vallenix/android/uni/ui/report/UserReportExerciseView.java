/*
 * Shows exercise statistics from a SimpleUserReport in five animated integer views: answer count,
 * maximum answer count, rank, total users and correct rate. setReport fills them all with one
 * animation flag and substitutes MagicIntView.EMPTY_VALUE where the report lacks a rank or a
 * forecast score. getMagics returns the same five views so a parent can start their animations.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.SimpleUserReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;

import unnamed.MagicView;

public class UserReportExerciseView extends FbLinearLayout {
    @BindView
    MagicIntView answerCountView;
    @BindView
    MagicIntView maxAnswerCountView;
    @BindView
    MagicIntView myRankView;
    @BindView
    MagicIntView totalCountView;
    @BindView
    MagicIntView correctRateView;

    public UserReportExerciseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserReportExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserReportExerciseView(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.inflateLayout(context, inflater, attrs);
        inflater.inflate(R.layout.view_user_report_exercise, this, true);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this, this);
    }

    public void setReport(SimpleUserReport report) {
        // The one-argument form sets the values without animation.
        setReport(report, false);
    }

    public void setReport(SimpleUserReport report, boolean magic) {
        answerCountView.setValue(report.getAnswerCount(), magic);
        maxAnswerCountView.setValue(report.getMaxQuestionCount(), magic);
        // The rank falls back to the empty marker when the report has no count rank index.
        int rank = MagicIntView.EMPTY_VALUE;
        if (report.hasCountRankIndex()) {
            rank = report.getCountRankIndex();
        }
        myRankView.setValue(rank, magic);
        totalCountView.setValue(report.getTotalUserCount(), magic);

        int originCorrectRate;
        // The correct rate is shown only when the report has a forecast score, yet it is computed
        // from the counts: 45 correct of 60 answered gives round(75.0) = 75 percent.
        if (report.hasForecastScore()) {
            originCorrectRate = Math.round((float) report.getCorrectCount() / report.getAnswerCount() * 100);
        } else {
            originCorrectRate = MagicIntView.EMPTY_VALUE;
        }
        correctRateView.setValue(originCorrectRate, magic);
    }

    @Override
    public MagicView[] getMagics() {
        // Returned in field order; UserReportForecastView appends this array to its own.
        return new MagicView[]{answerCountView, maxAnswerCountView, myRankView, totalCountView,
                correctRateView
        };
    }
}
