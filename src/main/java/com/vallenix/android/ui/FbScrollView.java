/*
 * A ScrollView whose touch handling can be switched off. While the flag is false it neither
 * intercepts nor consumes touch events. Events then stay with the children or return to the
 * parent, and touch cannot scroll it.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FbScrollView extends ScrollView {
    private boolean touchEnabled = true;

    public FbScrollView(Context context) {
        super(context);
    }

    public FbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public FbScrollView setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is read on every event, so a change applies from the next event on, even in the
        // middle of a gesture.
        if (isTouchEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isTouchEnabled()) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
