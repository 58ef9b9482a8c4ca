/*
 * Specializes DiscreteProgressBar for capacity values: after the base init runs, it sets the bar's
 * drawable and its empty drawable to the capacity resources. Rendering and animation are left to
 * the base class.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.uni.R;

public class CapacityProgress extends DiscreteProgressBar {

    public CapacityProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CapacityProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityProgress(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setDrawableId(R.drawable.capacity_progress);
        setEmptyDrawableId(R.drawable.capacity_progress_empty);
    }

}
