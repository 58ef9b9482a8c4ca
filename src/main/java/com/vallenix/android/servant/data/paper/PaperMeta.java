package com.vallenix.android.servant.data.paper;

import com.vallenix.android.common.data.BaseData;

/** What the server counts of a paper: its difficulty and how many exercises were made of it. */
public class PaperMeta extends BaseData {
    private int id;
    private double difficulty;
    private int exerciseCount;

    public int getId() {
        return id;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }
}
