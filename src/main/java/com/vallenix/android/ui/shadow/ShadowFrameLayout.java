package com.vallenix.android.ui.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame drawn with a shadow around it; here a plain frame. */
public class ShadowFrameLayout extends FrameLayout {

    public ShadowFrameLayout(Context context) {
        super(context);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopPadding(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
