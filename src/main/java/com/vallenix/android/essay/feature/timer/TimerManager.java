/*
 * Drives one optional countdown timer from lifecycle events: resume calls stop and then start,
 * pause stops it only while the paused flag is set, and destroy stops it. With no timer assigned,
 * each callback does nothing.
 */
package com.vallenix.android.essay.feature.timer;

import androidx.lifecycle.Lifecycle;

import unnamed.LifecycleCallback;
import unnamed.CountDownTimer;
import unnamed.LifecycleListener;

/**
 * 时间管理器，根据lifecycle 方法，如果代表离开页面，就暂停计时，如果代表进入页面，就开始计时
 */
public class TimerManager implements LifecycleListener {

    public CountDownTimer timer;

    public boolean paused;

    @LifecycleCallback(Lifecycle.Event.ON_RESUME)
    public void start() {
        if (timer != null) {
            timer.stop();
            timer.start();
        }
    }

    @LifecycleCallback(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (paused && timer != null) {
            timer.stop();
        }
    }

    @LifecycleCallback(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (timer != null) {
            timer.stop();
        }
    }
}
