package com.vallenix.android.question.common.utils;

import android.app.Activity;

import com.vallenix.android.business.question.data.BaseQuestion;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.EventLogger;

/** The statistics events of the exercise screens that several of them send. */
public final class ExerciseEventUtils {

    private ExerciseEventUtils() {
    }

    /** Where a screen's events find the questions they name: the question of an id, or null. */
    public interface QuestionProvider {
        BaseQuestion get(Long id);
    }

    private static final Map<Activity, QuestionProvider> PROVIDERS = new WeakHashMap<>();

    /** The screen's exercise questions, for the events it sends ({@code solution}: a solution screen). */
    public static void bindQuestionProvider(Activity activity, Exercise exercise, boolean solution, QuestionProvider provider) {
        PROVIDERS.put(activity, provider);
    }

    /** The question of the id on the screen, from its bound provider. */
    public static BaseQuestion findQuestion(Activity activity, long id) {
        QuestionProvider provider = PROVIDERS.get(activity);
        return provider == null ? null : provider.get(id);
    }

    /** A question shown on a screen. */
    public static void logQuestionShown(Activity activity, long questionId, String tiCourse) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("questionId", questionId);
        params.put("tiCourse", tiCourse);
        EventLogger.trackEvent("question.shown", params);
    }

    /** An exercise handed in: its id and sheet type. */
    public static void logExerciseSubmit(Exercise exercise) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("exerciseId", exercise.getId());
        params.put("sheetType", exercise.getSheet() == null ? 0 : exercise.getSheet().getType());
        EventLogger.trackEvent("exercise.submit", params);
    }
    /** A report shown: its exercise. */
    public static void logReportView(ExerciseReport report) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("exerciseId", report.getExerciseId());
        EventLogger.trackEvent("report.view", params);
    }

    /** A report's solution button tapped: its exercise and the button's text. */
    public static void logSolutionClick(ExerciseReport report, String button) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("exerciseId", report.getExerciseId());
        params.put("button", button);
        EventLogger.trackEvent("report.solution.click", params);
    }
}
