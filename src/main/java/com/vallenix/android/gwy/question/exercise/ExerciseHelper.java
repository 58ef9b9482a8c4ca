package com.vallenix.android.gwy.question.exercise;

import com.vallenix.android.business.question.data.Sheet;

/** The routes of an exercise: where it is answered and where its report shows. */
public final class ExerciseHelper {

    /** Sheet types of the essay (shenlun) papers, whose report is the shenlun report. */
    private static final int SHEET_TYPE_SHENLUN = 125;
    private static final int SHEET_TYPE_SHENLUN_JAM = 128;

    private ExerciseHelper() {
    }

    /** The exercise screen of one exercise, e.g. "/xingce/exercise/42". */
    public static String getExerciseUrl(String tiCourse, long exerciseId, int exerciseType) {
        return String.format("/%s/exercise/%s", tiCourse, exerciseId);
    }

    /** The report of one exercise: the shenlun report for essay sheets, else "/{tiCourse}/exercise/{id}/report". */
    public static String getReportUrl(String tiCourse, long exerciseId, Sheet sheet) {
        if (sheet != null && (sheet.getType() == SHEET_TYPE_SHENLUN || sheet.getType() == SHEET_TYPE_SHENLUN_JAM)) {
            return String.format("/shenlun/exercise/%s/report", exerciseId);
        }
        return String.format("/%s/exercise/%s/report", tiCourse, exerciseId);
    }
}
