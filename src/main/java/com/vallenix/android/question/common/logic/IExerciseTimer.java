package com.vallenix.android.question.common.logic;

import unnamed.ObservableResult;

/**
 * The clock of an exercise: the seconds spent on it, counting while it runs; the answers carry the
 * seconds spent since the last ones were sent.
 */
public interface IExerciseTimer {

    enum State {
        IDLE, RUNNING, PAUSE
    }

    /** Starts counting from {@code beginElapsed} seconds. */
    void start(int beginElapsed);

    void pause();

    void resume();

    /** Stops counting and sets the seconds back to 0. */
    void stop();

    void addElapsed(int delta);

    /** The seconds since the last call (at least 1). */
    int takeElapsedDelta();

    ObservableResult<Integer> getElapsedData();

    State getState();

    /** The clock ran out: it stops where it is (the time stays shown). */
    default void finish() {
        pause();
    }

    /** The time the clock shows, each second: the elapsed seconds, or a countdown's seconds left. */
    default ObservableResult<Integer> getTimeLiveData() {
        return getElapsedData();
    }
}
