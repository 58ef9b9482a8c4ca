package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

/** The teacher's manual report of a mock-exam analysis lesson's essay paper: an essay exercise report. */
public class SubjectiveManualReport extends ShenlunExerciseReport {
}
