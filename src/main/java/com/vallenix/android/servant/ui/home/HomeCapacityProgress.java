/*
 * Gives the discrete progress bar separate drawables for filled and empty capacity items.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.servant.R;

public class HomeCapacityProgress extends DiscreteProgressBar {

    public HomeCapacityProgress(Context context) {
        super(context);
    }

    public HomeCapacityProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCapacityProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Both drawable ids are set only after super.init has finished its own setup, so these two
        // home drawables are the last values applied.
        super.init(context, inflater, attrs);
        setDrawableId(R.drawable.home_capacity_progress_item);
        setEmptyDrawableId(R.drawable.home_capacity_progress_item_empty);
    }
}
