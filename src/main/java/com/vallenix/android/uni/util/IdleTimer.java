/*
 * Calls a listener while no event has been recorded for longer than idleLimitTime ms. Callers call
 * updateLastEventTime on activity and start/stop to control checking.
 */
package com.vallenix.android.uni.util;

import android.os.CountDownTimer;

public class IdleTimer {
    private CountDownTimer timer;
    private long lastEventTime;
    private long idleLimitTime;

    public IdleListener getListener() {
        return listener;
    }

    public void setListener(IdleListener listener) {
        this.listener = listener;
    }

    private IdleListener listener;

    public IdleTimer(long idleLimitTime) {
        this(idleLimitTime, null);
    }

    public IdleTimer(long idleLimitTime, IdleListener listener) {
        this.idleLimitTime = idleLimitTime;
        this.listener = listener;
    }

    public void updateLastEventTime() {
        setLastEventTime(System.currentTimeMillis());
    }

    public void setLastEventTime(long lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    /**
     * Restarts checking and counts the start as an event. The timer ticks every second and in
     * practice never finishes. onIdle is called on every tick while the idle limit is exceeded, so
     * it repeats each second until an event is recorded.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        lastEventTime = System.currentTimeMillis();
        timer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reads the listener field on each tick, so a listener set after start still takes
                // effect.
                if (System.currentTimeMillis() - lastEventTime > idleLimitTime && listener != null) {
                    listener.onIdle();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface IdleListener {
        void onIdle();
    }
}
