package com.vallenix.android.module.home.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import unnamed.NotificationViewModel.NotificationCount;

/**
 * Follows the discovery page's app bar: tells the page whether the feed is scrolled to the top
 * (the bar fully expanded), each time that changes, and keeps the latest notification count.
 */
public class DiscoverTrackerBehavior extends CoordinatorLayout.Behavior<View> {
    private final DiscoveryFragment.TopListener topListener;
    private Boolean atTop;
    private NotificationCount notificationCount;

    public DiscoverTrackerBehavior(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public DiscoverTrackerBehavior(Context context, AttributeSet attrs, DiscoveryFragment.TopListener topListener) {
        super(context, attrs);
        this.topListener = topListener;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        boolean top = dependency.getTop() >= 0;
        if (atTop == null || atTop != top) {
            atTop = top;
            if (topListener != null) {
                topListener.atTop(top);
            }
        }
        return false;
    }

    public void updateNotificationCount(NotificationCount count) {
        this.notificationCount = count;
    }
}
