package com.vallenix.android.essay.feature.jingpinban;

import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity;

/**
 * The report of an essay exercise of the premium class ("/jingpinban/shenlun/report/{exerciseId}"):
 * the essay exercise report of that exercise.
 */
public class JPBExerciseReportActivity extends EssayExerciseReportActivity {
}
