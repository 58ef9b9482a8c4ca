package com.vallenix.android.exercise;

import java.io.Serializable;

/** Travels in the container's intent and makes its loader there. */
public interface ExerciseLoaderCreator extends Serializable {
    ExerciseLoader create();
}
