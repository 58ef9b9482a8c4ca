package com.vallenix.android.gwy.mkjxk.resit.report;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * The report of a mock-exam resit ("/{tiCourse}/mkjx/{mkjxId}/resit/{exerciseId}/report"): the
 * report of its exercise.
 */
@Route("/{tiCourse}/mkjx/{mkjxId}/resit/{exerciseId}/report")
public class ReportActivity extends com.vallenix.android.gwy.question.exercise.report.ReportActivity {
    @PathVariable
    public long mkjxId;
}
