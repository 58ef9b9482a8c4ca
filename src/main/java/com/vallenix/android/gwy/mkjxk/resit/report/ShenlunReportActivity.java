package com.vallenix.android.gwy.mkjxk.resit.report;

import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * The report of an essay mock-exam resit ("/shenlun/mkjx/{mkjxId}/resit/{exerciseId}/report"): the
 * essay report of its exercise.
 */
@Route("/shenlun/mkjx/{mkjxId}/resit/{exerciseId}/report")
public class ShenlunReportActivity extends EssayExerciseReportActivity {
    @PathVariable
    public long mkjxId;
}
