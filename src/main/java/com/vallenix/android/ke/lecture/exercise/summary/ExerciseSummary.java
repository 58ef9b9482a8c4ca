package com.vallenix.android.ke.lecture.exercise.summary;

/**
 * The counts of a lecture's exercises (KeApis.getLectureExerciseSummary); read by Gson.
 */
public class ExerciseSummary {
}
