package com.vallenix.android.exercise.objective;

import com.vallenix.android.business.question.data.Exercise;

import java.io.Serializable;

/**
 * Supplies the exercise a container shows; get() asks doGet() once and keeps what it gave. doGet
 * may block on the network, so it runs off the main thread.
 */
public abstract class RetainExerciseSupplier implements Serializable {

    private transient Exercise exercise;

    public abstract Exercise doGet();

    public synchronized Exercise get() {
        if (exercise == null) {
            exercise = doGet();
        }
        return exercise;
    }
}
