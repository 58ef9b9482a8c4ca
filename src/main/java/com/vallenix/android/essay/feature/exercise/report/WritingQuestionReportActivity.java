package com.vallenix.android.essay.feature.exercise.report;

/**
 * The report of a writing question ("/{tiCourse}/exercise/{exerciseId}/report/writing"): the essay
 * exercise report of that exercise.
 */
public class WritingQuestionReportActivity extends EssayExerciseReportActivity {
}
