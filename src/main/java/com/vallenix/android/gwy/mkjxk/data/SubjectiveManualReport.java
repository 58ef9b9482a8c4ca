package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;

/** The teacher's manual report of a mock-exam analysis lesson's essay paper: a corrected essay report. */
public class SubjectiveManualReport extends PrimeManualExerciseReport {
}
