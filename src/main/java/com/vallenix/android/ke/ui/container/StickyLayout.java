package com.vallenix.android.ke.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical container whose header scrolls away before its content scrolls; the content tells,
 * through its {@link ScrollChecker}, whether it is at its top.
 */
public class StickyLayout extends LinearLayout {

    /** The content below the header: whether it shows its top, so that the header may come back. */
    public interface ScrollChecker {
        boolean canScrollUp(MotionEvent ev);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
