package com.vallenix.android.ui.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain shape (a background block) with round corners and a shadow under it.
 */
public class ShadowView extends View {

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShadowOutline.apply(this);
    }
}
