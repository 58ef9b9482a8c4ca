package com.vallenix.android.essay.feature.exercise.report.capacity;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.DiscreteProgressBar;

/**
 * A keypoint's capacity as five steps (0 to 5). Animated, it fills step by step up to its value.
 */
public class CapacityProgress extends DiscreteProgressBar {

    private static final int STEPS = 5;
    private int value;

    public CapacityProgress(Context context) {
        super(context);
    }

    public CapacityProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(STEPS, value));
        setCapacity(this.value / (float) STEPS);
    }

    public int getValue() {
        return value;
    }

    /** Shows the steps filled at animation tick {@code step} (0 first): one more each tick, never past the value. */
    public void animateProgress(int step) {
        setCapacity(Math.min(value, step + 1) / (float) STEPS);
    }
}
