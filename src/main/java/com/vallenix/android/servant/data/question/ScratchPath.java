package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** One stroke drawn on a question's scratch pad: its points as x, y pairs, kept with the exercise's local data. */
public class ScratchPath extends BaseData {
    private float[] points;

    public float[] getPoints() {
        return points;
    }

    public void setPoints(float[] points) {
        this.points = points;
    }

    // the scratch pad's strokes as separate x and y coordinates
    private float[] xs;
    private float[] ys;

    public float[] getXs() {
        return xs;
    }

    public void setXs(List<Float> xs) {
        this.xs = toArray(xs);
    }

    public float[] getYs() {
        return ys;
    }

    public void setYs(List<Float> ys) {
        this.ys = toArray(ys);
    }

    private static float[] toArray(List<Float> values) {
        float[] array = new float[values.size()];
        int i = 0;
        for (Float value : values) {
            array[i++] = value;
        }
        return array;
    }
}
