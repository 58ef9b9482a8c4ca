/*
 * Keeps one activity's window brightness in step with gestures, system settings and focus, and
 * shows the level on a display. The constructor registers the presenter as a lifecycle observer
 * and reads the starting level, and each resume reads it again. Gesture changes go through
 * onBrightnessChanged, which writes the window only on a large step or when forced. Losing focus
 * hands brightness back to the system (-1); regaining focus either restores a saved level or
 * follows the system again.
 */
package com.vallenix.android.module.video.refact.common;

import androidx.lifecycle.Lifecycle;

import com.vallenix.android.common.activity.FbActivity;

import unnamed.BrightnessControl;
import unnamed.BrightnessDisplay;
import unnamed.LifecycleComponent;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.SystemBrightness;
import unnamed.WindowBrightness;

public class BrightnessPresenter implements BrightnessControl, LifecycleComponent {

    public FbActivity activity;
    public BrightnessDisplay brightnessView;

    /**
     * Auto-brightness as last read; onFocusChanged restores savedBrightness only if
     * auto-brightness was on then and still is.
     */
    public boolean autoBrightness = false;
    /**
     * -1 means nothing is saved; only calls with isReserve set store a level here.
     */
    public int savedBrightness = -1;
    public int currentBrightness = -1;

    public BrightnessPresenter(FbActivity activity, BrightnessDisplay brightnessView) {
        this.activity = activity;
        this.brightnessView = brightnessView;
        activity.getLifecycle().addObserver(this);
        applyInitialBrightness();
    }

    @Override
    public void onBrightnessChanged(int value, boolean isReserve, boolean force) {
        // Steps of 15 or less on the 0–255 scale are skipped unless forced: with current 100, a
        // value of 110 is ignored and 120 is written.
        if (Math.abs(value - currentBrightness) > 15 || force) {
            WindowBrightness.set(activity, value);

            // A negative value (follow the system) is recorded as the midpoint 127, so the display
            // and later step comparisons have a real level.
            currentBrightness = value < 0 ? 127 : value;
            if (isReserve) {
                savedBrightness = currentBrightness;
            }
        }
        // Reserve calls only save a level, while other calls update the display even when the
        // window write was skipped.
        if (!isReserve) {
            brightnessView.showBrightness(value, 255);
        }
    }

    @Override
    public BrightnessDisplay getView() {
        return brightnessView;
    }

    @Override
    public void setView(BrightnessDisplay brightnessView) {
        this.brightnessView = brightnessView;
        brightnessView.showBrightness(currentBrightness, 255);
    }

    public int getCurrentBrightness() {
        return currentBrightness;
    }

    public void onFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            WindowBrightness.set(activity, -1);
        } else {
            boolean restore = autoBrightness && SystemBrightness.isAutoBrightness() && savedBrightness >= 0;
            if (restore) {
                // 恢复原来的亮度
                onBrightnessChanged(savedBrightness, false, true);
            } else {
                savedBrightness = -1;
                // 跟随系统的亮度
                onBrightnessChanged(-1, false, true);
            }
            // Read again here so the next focus gain compares against the setting as it is now.
            autoBrightness = SystemBrightness.isAutoBrightness();
        }
    }

    public final void applyInitialBrightness() {
        autoBrightness = SystemBrightness.isAutoBrightness();
        if (autoBrightness) {
            // Under auto-brightness the display starts at the midpoint 127 instead of a level read
            // from the window.
            currentBrightness = 127;
        } else {
            currentBrightness = SystemBrightness.getWindowBrightness(activity.getWindow());
        }
        brightnessView.showBrightness(currentBrightness, 255);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        applyInitialBrightness();
    }
}
