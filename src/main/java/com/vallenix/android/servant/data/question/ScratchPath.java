package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * One stroke drawn on the scratch pad, as the x and y coordinates of its points.
 */
public class ScratchPath extends BaseData {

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
