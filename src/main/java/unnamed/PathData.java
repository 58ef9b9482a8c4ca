package unnamed;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * One stroke of a scratch pad as stored: the x and y of its points, in drawing order. A stroke
 * without points (null lists) stands for the "clear all" entry.
 */
public class PathData extends BaseData {

    private float[] xs;
    private float[] ys;

    public float[] getXs() {
        return xs;
    }

    public float[] getYs() {
        return ys;
    }

    public void setXs(List<Float> xs) {
        this.xs = toArray(xs);
    }

    public void setYs(List<Float> ys) {
        this.ys = toArray(ys);
    }

    private static float[] toArray(List<Float> values) {
        if (values == null) {
            return null;
        }
        float[] array = new float[values.size()];
        int i = 0;
        for (Float v : values) {
            array[i++] = v == null ? 0f : v;
        }
        return array;
    }
}
