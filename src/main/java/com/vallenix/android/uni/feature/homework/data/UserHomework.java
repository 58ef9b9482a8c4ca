package com.vallenix.android.uni.feature.homework.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A homework with the user's exercise of it; status 1 once the exercise is handed in.
 */
public class UserHomework extends BaseData {
    public static final int STATUS_SUBMITTED = 1;

    private Homework homework;
    private int exerciseId;
    private int status;

    public Homework getHomework() {
        return homework;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSubmitted() {
        return status == STATUS_SUBMITTED;
    }
}
