package com.vallenix.android.essay.prime_manual.report;

import android.widget.LinearLayout;

import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity;

import butterknife.BindView;

/**
 * The report of a prime manual review exercise ("/{tiCourse}/prime_manual/report" with exerciseId):
 * the essay exercise report of that exercise, with the layout's empty score view bound.
 */
public class PrimeManualReportActivity extends EssayExerciseReportActivity {

    @BindView
    public LinearLayout reportScoreEmptyView;
}
