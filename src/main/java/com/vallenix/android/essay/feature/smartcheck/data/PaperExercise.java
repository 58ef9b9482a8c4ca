package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

/** The user's exercise on a paper: its id, whether it is submitted and how often the paper was finished. */
public class PaperExercise extends BaseData {
    private long id;
    private boolean submitted;
    private int finishCount;

    public PaperExercise() {
    }

    public PaperExercise(long id, boolean submitted, int finishCount) {
        this.id = id;
        this.submitted = submitted;
        this.finishCount = finishCount;
    }

    public long getId() {
        return id;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public int getFinishCount() {
        return finishCount;
    }
}
