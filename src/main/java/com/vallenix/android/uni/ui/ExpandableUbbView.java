package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A UBB text (a translation) that tells its listener when the reader taps it open. */
public class ExpandableUbbView extends FrameLayout {

    /** Told when an attached view is opened. */
    public abstract static class ExpandListener {
        public void attach(ExpandableUbbView view) {
            view.expandListener = this;
        }

        public abstract void onExpanded();
    }

    private final UniUbbView ubbView;
    private ExpandListener expandListener;

    public ExpandableUbbView(Context context) {
        this(context, null);
    }

    public ExpandableUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ubbView = new UniUbbView(context);
        addView(ubbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (expandListener != null) {
                expandListener.onExpanded();
            }
        });
    }

    public void render(int courseId, String ubb) {
        ubbView.render(courseId, ubb);
    }

    public void setScrollView(ViewGroup scrollView) {
        ubbView.setScrollView(scrollView);
    }
}
