package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that leaves a touch to its child where its delegate says so (an input that
 * scrolls itself), instead of taking it for its own scrolling.
 */
public class TouchScrollView extends ScrollView {

    public static abstract class TouchScrollViewDelegate {
        /** Whether the touch belongs to a child, so the scroll view must not take it. */
        public abstract boolean needNotIntercept(MotionEvent ev);

        public void delegate(TouchScrollView view) {
            view.setDelegate(this);
        }
    }

    private TouchScrollViewDelegate delegate;

    public TouchScrollView(Context context) {
        super(context);
    }

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDelegate(TouchScrollViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (delegate != null && delegate.needNotIntercept(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
