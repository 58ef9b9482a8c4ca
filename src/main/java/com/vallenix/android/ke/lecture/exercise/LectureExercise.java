package com.vallenix.android.ke.lecture.exercise;

/**
 * An exercise of a lecture (KeApis.getFinishedExercise / getUnfinishedExercise); read by Gson.
 */
public class LectureExercise {

    /** The question bank exercise created for a lecture exercise. */
    public static class TikuExercise {
    }
}
