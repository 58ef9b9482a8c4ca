package com.vallenix.android.question.common.utils;

import com.vallenix.android.business.question.data.Exercise;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.EventLogger;

/** The statistics events of the exercise screens that several of them send. */
public final class ExerciseEventUtils {

    private ExerciseEventUtils() {
    }

    /** An exercise handed in: its id and sheet type. */
    public static void logExerciseSubmit(Exercise exercise) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("exerciseId", exercise.getId());
        params.put("sheetType", exercise.getSheet() == null ? 0 : exercise.getSheet().getType());
        EventLogger.trackEvent("exercise.submit", params);
    }
}
