package com.vallenix.android.exercise.objective.solution;

/** Which of an exercise's solutions shows first: the index, among the wrong ones only where asked. */
public class ExerciseSolutionIndexManager {

    public final String tiCourse;
    public final long exerciseId;
    public final boolean onlyError;
    public final int index;

    public ExerciseSolutionIndexManager(String tiCourse, long exerciseId, boolean onlyError, int index) {
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
        this.onlyError = onlyError;
        this.index = index;
    }
}
