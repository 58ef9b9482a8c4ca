package com.vallenix.android.ui.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;


/**
 * A linear layout drawn as a card: round corners and a shadow under it.
 */
public class ShadowLinearLayout extends LinearLayout {

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShadowOutline.apply(this);
    }
}
