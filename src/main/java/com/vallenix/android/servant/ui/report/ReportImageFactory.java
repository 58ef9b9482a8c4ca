/*
 * Shared plot margins and helpers for the report charts: a normal density sampled at every whole
 * score, in-place scaling of those samples and their maximum. It also works out the step size and
 * frame delay for a reveal animation lasting about MAGIC_DURATION ms.
 */
package com.vallenix.android.servant.ui.report;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.UIUtils;

public class ReportImageFactory {
    public static final int TOP_MARGIN = UIUtils.dip2pix(30);
    public static final int BTM_MARGIN = UIUtils.dip2pix(5);
    public static final int LEFT_MARGIN = UIUtils.dip2pix(50);
    public static final int RIGHT_MARGIN = UIUtils.dip2pix(20);
    public static final int MAGIC_DURATION = 500;
    public static final int MAGIC_DELAY = 15;
    private static final float MAGIC_MIN_SLOT = UIUtils.dip2pix(1);

    /**
     * Scales each element in place; an array that ArrayUtils reports as empty is left as is.
     */
    public static void normalize(float[] array, float multiplier) {
        if (ArrayUtils.isEmpty(array)) {
            return;
        }
        for (int i = 0; i < array.length; ++i) {
            array[i] *= multiplier;
        }
    }

    public static float getMax(float[] array) {
        if (ArrayUtils.isEmpty(array)) {
            return 0;
        }
        float max = array[0];
        for (int i = 1; i < array.length; ++i) {
            float color = array[i];
            if (max < color) {
                max = color;
            }
        }
        return max;
    }

    /**
     * Index i holds the density at score i, so the array has totalScore + 1 entries.
     */
    public static float[] dists(int totalScore, float mu, float sigma) {
        float[] dists = new float[totalScore + 1];
        for (int i = 0; i <= totalScore; ++i) {
            dists[i] = dist(i, mu, sigma);
        }
        return dists;
    }

    public static float dist(float x, float mu, float sigma) {
        return (float)(1 / (sigma * Math.sqrt(2 * Math.PI)) * Math.exp(-(x - mu) * (x - mu) / (2 * sigma * sigma)));
    }

    /**
     * Pixels per frame so that frames MAGIC_DELAY ms apart cover total in MAGIC_DURATION ms; e.g.
     * 300 px gives 300 / 500 * 15 = 9 px. Small totals are raised to 1 dp per frame.
     */
    public static float calMagicSlot(float total) {
        float slot = total / MAGIC_DURATION * MAGIC_DELAY;
        if (slot < MAGIC_MIN_SLOT) {
            slot = MAGIC_MIN_SLOT;
        }
        return slot;
    }

    /**
     * Recomputes the delay so the duration holds even when the slot was raised. An unclamped slot
     * gives back 15 ms, while total 20 px with a 3 px minimum slot gives round(500 * 3 / 20) = 75
     * ms over about seven frames.
     */
    public static int calMagicDelay(float slot, float total) {
        return Math.round(MAGIC_DURATION * slot / total);
    }
}
