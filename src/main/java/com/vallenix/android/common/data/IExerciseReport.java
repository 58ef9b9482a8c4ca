package com.vallenix.android.common.data;

/** The report of one submitted exercise, by the exercise's id. */
public interface IExerciseReport {

    int getId();
}
