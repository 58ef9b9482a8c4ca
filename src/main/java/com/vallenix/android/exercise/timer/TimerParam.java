package com.vallenix.android.exercise.timer;

import android.os.Bundle;

import com.vallenix.android.router.annotation.RequestParam;

import java.io.Serializable;

import unnamed.Router;

/** How an exercise's clock runs (the exercise screen's countdown parameters). */
public class TimerParam implements Serializable {
    /** Seconds already gone of the countdown; -1: none gone yet. */
    @RequestParam
    public long countDownElapsedSeconds = -1;
    @RequestParam
    public int forceCountDown;
    @RequestParam
    public boolean forbiddenQuit;
    @RequestParam
    public boolean enablePause = true;

    public TimerParam() {
    }

    /** The parameters a route's bundle gives. */
    public TimerParam(Bundle bundle) {
        Router.getInstance().inject(bundle, this);
    }
}
