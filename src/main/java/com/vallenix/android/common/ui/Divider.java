/*
 * A plain view that only paints its background with the divider color resource. Every constructor
 * calls setup, so the color applies whether the view is built in code or inflated from XML.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.R;

public class Divider extends View {
    public Divider(Context context) {
        super(context);
        setup();
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public Divider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        setBackgroundResource(R.color.divider);
    }
}
