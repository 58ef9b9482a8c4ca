package com.vallenix.android.ui.pathlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The camp home's path of levels: its children laid out one after another along the path. */
public class PathLayout extends LinearLayout {

    public PathLayout(Context context) {
        this(context, null);
    }

    public PathLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
