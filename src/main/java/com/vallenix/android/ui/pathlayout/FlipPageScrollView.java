package com.vallenix.android.ui.pathlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The camp home's scroll container around its path of levels. */
public class FlipPageScrollView extends ScrollView {

    public FlipPageScrollView(Context context) {
        super(context);
    }

    public FlipPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
