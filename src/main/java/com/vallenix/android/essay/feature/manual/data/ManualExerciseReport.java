package com.vallenix.android.essay.feature.manual.data;

import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.util.List;

/** The report of a manually corrected essay exercise: the user's answers with their corrections. */
public class ManualExerciseReport extends ShenlunExerciseReport {

    private List<ManualUserAnswer> vipCoachUserAnswers;

    public List<ManualUserAnswer> getVipCoachUserAnswers() {
        return vipCoachUserAnswers;
    }
}
