/*
 * Classifies an Exercise by the type code and id of its Sheet, giving false when the sheet is
 * missing. isQuickExercise and isKeyPointExercise share type 3 and differ only in whether the
 * sheet id is 0; isPaperType tests a raw type code instead.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.Sheet;

public class ExerciseUtils {
    /**
     * Unlike its siblings it reads the sheet directly instead of going through getSheet, so a null
     * exercise throws rather than returning false.
     */
    public static boolean isQuickExercise(Exercise exercise) {
        Sheet sheet = exercise.getSheet();
        return sheet != null && sheet.getType() == 3 &&
                sheet.getId() == 0;
    }

    public static boolean isKeyPointExercise(Exercise exercise) {
        Sheet sheet = getSheet(exercise);
        return sheet != null && sheet.getType() == 3 &&
                sheet.getId() != 0;
    }

    public static boolean isTemplateExercise(Exercise exercise) {
        Sheet sheet = getSheet(exercise);
        return sheet != null && sheet.getType() == 2;
    }

    public static boolean isPaperExercise(Exercise exercise) {
        Sheet sheet = getSheet(exercise);
        return sheet != null && sheet.getType() == 1;
    }

    public static boolean isErrorExercise(Exercise exercise) {
        Sheet sheet = getSheet(exercise);
        return sheet != null && sheet.getType() == 4;
    }

    private static Sheet getSheet(Exercise exercise) {
        return exercise == null ? null : exercise.getSheet();
    }

    /**
     * Accepts three codes, 1, 2 and 51, where isPaperExercise accepts only 1.
     */
    public static boolean isPaperType(final int type) {
        return type == 1 || type == 2 || type == 51;
    }
}
