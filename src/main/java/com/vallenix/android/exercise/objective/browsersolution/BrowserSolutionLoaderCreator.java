package com.vallenix.android.exercise.objective.browsersolution;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.RetainExerciseSupplier;

import java.io.Serializable;

/** Loads, for the exercise container, an exercise whose solutions are browsed. */
public class BrowserSolutionLoaderCreator implements Serializable {

    public final String tiCourse;
    public final BrowserIndexManager indexManager;
    public final RetainExerciseSupplier supplier;

    public BrowserSolutionLoaderCreator(String tiCourse, BrowserIndexManager indexManager, RetainExerciseSupplier supplier) {
        this.tiCourse = tiCourse;
        this.indexManager = indexManager;
        this.supplier = supplier;
    }

    /** Blocks until the exercise is had; call off the main thread. */
    public Exercise load() {
        return supplier.get();
    }
}
