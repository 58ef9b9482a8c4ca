package com.vallenix.android.training_camp.home.path.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of a camp level's sub-levels, under the level on the home's path. */
public class SubLevelsView extends LinearLayout {

    public SubLevelsView(Context context) {
        super(context);
    }

    public SubLevelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
