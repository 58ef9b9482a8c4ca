package com.vallenix.truman.ui.container;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.ui.FbFlowLayout;

/**
 * The tag screens' area of tag views, laid out in wrapping rows.
 */
public class FlowLayout extends FbFlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
