/*
 * Variant of HorizontalExpandableTextView that differs only in two overridden hooks: it returns
 * its own vertical layout resource, and LinearLayout.VERTICAL as the expand view orientation. The
 * constructors pass their arguments straight to the parent.
 */
package com.vallenix.android.moment.ui.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.R;

public class VerticalExpandableTextView extends HorizontalExpandableTextView {

    public VerticalExpandableTextView(Context context) {
        super(context);
    }

    public VerticalExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moment_expandable_vertical_text;
    }

    @Override
    protected int getExpandViewOrientation() {
        return LinearLayout.VERTICAL;
    }
}
