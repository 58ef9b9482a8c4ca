package com.vallenix.android.uni.data.paper;

import com.vallenix.android.common.data.BaseData;

/** The exercise the server made for a PDF download: its id and the sheet (title) it is printed under. */
public class ExerciseInfo extends BaseData {
    private long exerciseId;
    private String sheetName;

    public long getExerciseId() {
        return exerciseId;
    }

    public String getSheetName() {
        return sheetName;
    }
}
