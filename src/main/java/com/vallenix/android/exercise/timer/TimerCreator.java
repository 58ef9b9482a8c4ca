package com.vallenix.android.exercise.timer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.question.common.logic.IExerciseTimer;

import unnamed.ExerciseTimer;

/**
 * Makes an exercise's clock: it counts on from the time the exercise has already taken, pauses while
 * the screen is away (where the parameters let it pause) and stops with the screen.
 */
public class TimerCreator {

    private final Exercise exercise;
    private final TimerParam param;

    public TimerCreator(Exercise exercise, TimerParam param) {
        this.exercise = exercise;
        this.param = param;
    }

    public ExerciseTimer create(Lifecycle lifecycle) {
        ExerciseTimer timer = new ExerciseTimer();
        timer.start(exercise.getElapsedTime());
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE && param.enablePause) {
                timer.pause();
            } else if (event == Lifecycle.Event.ON_RESUME && timer.getState() == IExerciseTimer.State.PAUSE) {
                timer.resume();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                timer.stop();
            }
        });
        return timer;
    }
}
