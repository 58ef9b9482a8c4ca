package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's loading indicator: a spinning progress while a screen loads. */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
