/*
 * Counts shown on a home menu (exercises, errors, collected items and notes) plus an array of
 * SprintMenuItem entries. Plain getters and setters with no validation, so sprints may be null.
 */
package com.vallenix.android.servant.data.protal;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.data.protal.SprintMenuItem;

public class HomeMenu extends BaseData {
    /**
     * Plain int counters; nothing here keeps them non-negative.
     */
    private int exerciseCount;
    private int errorCount;
    private int collectCount;
    private int noteCount;
    private SprintMenuItem[] sprints;

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public SprintMenuItem[] getSprints() {
        return sprints;
    }

    public void setSprints(SprintMenuItem[] sprints) {
        this.sprints = sprints;
    }
}
