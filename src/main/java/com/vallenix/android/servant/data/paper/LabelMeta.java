/*
 * Mutable bean giving, for one label id, how many papers carry it and a difficulty value.
 */
package com.vallenix.android.servant.data.paper;

import com.vallenix.android.common.data.BaseData;

public class LabelMeta extends BaseData {
    private int id;
    private int paperCount;
    /**
     * Stored as a double, unlike the integer counts; the setter checks no range.
     */
    private double difficulty;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(double difficulty) {
        this.difficulty = difficulty;
    }

}
