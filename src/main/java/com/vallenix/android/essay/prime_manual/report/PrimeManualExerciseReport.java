package com.vallenix.android.essay.prime_manual.report;

import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.util.List;

/** The report of a prime manual review exercise: an essay report the teacher corrected. */
public class PrimeManualExerciseReport extends ShenlunExerciseReport {

    private List<PrimeManualUserAnswer> primeManualUserAnswers;

    public List<PrimeManualUserAnswer> getPrimeManualUserAnswers() {
        return primeManualUserAnswers;
    }
}
