/*
 * Logs a scholarship event when the puzzle header is tapped, then asks the live puzzle library for
 * its configuration. The library receives only a weak reference to the home activity, so this
 * request holds no strong reference to it.
 */
package com.vallenix.android.uni.activity.portal;

import android.view.View;

import com.live.puzzle.common.YuanLive;

import java.lang.ref.WeakReference;

import unnamed.StatsTracker;

final class PuzzleClickListener implements View.OnClickListener
{
    private UniHomeActivity activity;
    
    PuzzleClickListener(final UniHomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        StatsTracker.getInstance().logEvent("scholarship-fontpage");
        YuanLive.getInstance().getConfig(new WeakReference<>(this.activity));
    }
}
