/*
 * Fades a coordinator layout's header as its app bar scrolls away. The behavior follows any
 * AppBarLayout sibling. On each move it remembers the highest top it has seen and fades the bar's
 * title by how far the bar has moved below that point. Once the move passes half the title's
 * height, it swaps the add button for the tracker bar and fades the tracker bar in.
 */
package com.vallenix.android.module.home.tiku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.vallenix.android.servant.R;

public class TrackerBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Highest top the app bar has reached. Distances are measured down from it, and it only ever
     * grows.
     */
    private int maxTop = 0;

    public TrackerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        maxTop = Math.max(dependency.getTop(), maxTop);
        View title = dependency.findViewById(R.id.title);
        // Example with a 101-pixel title and maxTop 0: a bar top of -75 gives distance 75, so the
        // title's alpha is 1 - 75/101, about 0.26; at distance 101 or more it clamps to 0.
        float distance = maxTop - dependency.getTop();
        title.setAlpha(Math.min(1, Math.max(0, 1 - 1f * distance / title.getHeight())));

        // integer division of the height, as the layout expects
        float threshold = title.getHeight() / 2;
        // Continuing the example, threshold is 50, so distance 75 gives progress (75 - 50) / 50 =
        // 0.5, and distance 100 or more clamps to 1.
        if (distance > threshold) {
            applyFadeProgress(parent, Math.min(1, Math.abs((distance - threshold) / threshold)));
        } else {
            resetFade(parent);
        }

        // Every call reports the child as changed.
        return true;
    }

    /**
     * Shows the tracker bar at the given alpha in place of the add button.
     */
    private void applyFadeProgress(CoordinatorLayout parent, float progress) {
        parent.findViewById(R.id.add).setAlpha(progress);
        parent.findViewById(R.id.add).setVisibility(View.GONE);
        parent.findViewById(R.id.tracker_bar).setAlpha(progress);
        parent.findViewById(R.id.tracker_bar).setVisibility(View.VISIBLE);
    }

    /**
     * Back within the threshold: restores the add button, fully opaque, and hides the tracker bar.
     */
    private void resetFade(CoordinatorLayout parent) {
        parent.findViewById(R.id.add).setAlpha(1);
        parent.findViewById(R.id.add).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.tracker_bar).setVisibility(View.GONE);
    }
}
