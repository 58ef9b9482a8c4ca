package com.vallenix.android.exercise.timer;

import java.io.Serializable;

/** How an exercise's clock runs (the exercise screen's countdown parameters). */
public class TimerParam implements Serializable {
    /** Seconds already gone of the countdown; -1: none gone yet. */
    public long countDownElapsedSeconds = -1;
    public int forceCountDown;
    public boolean forbiddenQuit;
    public boolean enablePause = true;
}
