package com.vallenix.android.moment.ui.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vallenix.android.servant.R;

/** An expandable text with its toggle beside it. */
public class HorizontalExpandableTextView extends AbstractExpandableTextView {

    public HorizontalExpandableTextView(Context context) {
        this(context, null);
    }

    public HorizontalExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moment_expandable_horizontal_text;
    }

    @Override
    protected int getExpandViewOrientation() {
        return LinearLayout.HORIZONTAL;
    }
}
