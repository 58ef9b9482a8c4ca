package com.vallenix.android.servant.data.list;

import com.vallenix.android.common.data.BaseData;

/**
 * The user's counts in a course: exercises done, wrong questions, favourites and notes.
 */
public class ExerciseHistory extends BaseData {

    private int exerciseCount;
    private int errorCount;
    private int collectCount;
    private int noteCount;

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getNoteCount() {
        return noteCount;
    }
}
