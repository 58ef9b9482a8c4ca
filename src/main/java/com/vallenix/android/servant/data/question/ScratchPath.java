package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

/** One stroke drawn on a question's scratch pad: its points as x, y pairs, kept with the exercise's local data. */
public class ScratchPath extends BaseData {
    private float[] points;

    public float[] getPoints() {
        return points;
    }

    public void setPoints(float[] points) {
        this.points = points;
    }
}
