package com.vallenix.android.essay.feature.manual.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The report of a manually corrected essay exercise: the user's answers with their corrections. */
public class ManualExerciseReport extends BaseData {

    private List<ManualUserAnswer> vipCoachUserAnswers;

    public List<ManualUserAnswer> getVipCoachUserAnswers() {
        return vipCoachUserAnswers;
    }
}
