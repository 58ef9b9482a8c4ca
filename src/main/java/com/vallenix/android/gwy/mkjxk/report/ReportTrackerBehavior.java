/*
 * Coordinator behavior that watches an AppBarLayout and switches between two header views as the
 * bar scrolls. Each time the bar moves, it records the largest top seen so far as the resting
 * position and measures how far the bar has moved up from there. Once that distance reaches the
 * title bar's height, it hides the title bar while keeping its space and shows back_in_tab;
 * otherwise it shows the title bar and removes back_in_tab.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import unnamed.R;

public class ReportTrackerBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Highest AppBarLayout top seen so far; it only grows, so it stands for the expanded position.
     * For example, tops of 0 and then -120 keep it at 0.
     */
    private int maxTopOffset = 0;

    // share on screen location between event.

    protected int[] titleLocation = new int[2];

    public ReportTrackerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        maxTopOffset = Math.max(dependency.getTop(), maxTopOffset);

        // 1. calculate delta
        View titleBar = dependency.findViewById(R.id.title_bar);
        titleBar.getLocationInWindow(titleLocation);
        // Example: a resting top of 0, a current top of -150 and a 120-pixel title bar give a
        // topDelta of 150, which is at least 120, so the title bar becomes INVISIBLE and
        // back_in_tab becomes VISIBLE.
        int topDelta = maxTopOffset - dependency.getTop();
        int titleBarHeight = titleBar.getHeight();

        // 2. set visibility state for real tile bar.
        if (topDelta >= titleBarHeight) {
            parent.findViewById(R.id.title_bar).setVisibility(View.INVISIBLE);
            parent.findViewById(R.id.back_in_tab).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.back_in_tab).setVisibility(View.GONE);
        }

        // Returning true tells CoordinatorLayout that the child's position or size may have
        // changed.
        return true;
    }
}
