package com.vallenix.android.exercise.retaindatasupplier;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.objective.RetainExerciseSupplier;
import com.vallenix.android.router.annotation.RequestParam;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ExerciseSource;
import unnamed.QuestionApi;

/**
 * Supplies a course's exercise: an existing one by id, or a new one made from a form (a sheet, a
 * paper); kept once had.
 */
public class ExerciseSupplier extends RetainExerciseSupplier implements ExerciseLoader.ExerciseFetcher {

    public final String tiCourse;
    public final long exerciseId;
    public final String token;
    public final HashMap<String, String> form;

    public ExerciseSupplier(String tiCourse, long exerciseId) {
        this(tiCourse, exerciseId, null);
    }

    public ExerciseSupplier(String tiCourse, long exerciseId, String token) {
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
        this.token = token;
        this.form = null;
    }

    public ExerciseSupplier(String tiCourse, Map<String, String> form) {
        this.tiCourse = tiCourse;
        this.exerciseId = 0;
        this.token = null;
        this.form = new HashMap<>(form);
    }

    @Override
    public Exercise get(ExerciseSource source) {
        return get();
    }

    @Override
    public Exercise doGet() {
        return form != null
                ? QuestionApi.get().createExercise(tiCourse, form).blockingFirst().getData()
                : QuestionApi.get().getExercise(tiCourse, exerciseId).blockingFirst();
    }

    /** Which exercise a route names: its id, or the sheet (with its type) or paper to make one of. */
    public static class ExerciseParams implements Serializable {
        @RequestParam
        public long exerciseId;
        @RequestParam
        public long sheetId;
        @RequestParam(alternate = {"type"})
        public int sheetType;
        @RequestParam
        public long paperId;

        public long getExerciseId() {
            return exerciseId;
        }

        public long getSheetId() {
            return sheetId;
        }

        public int getSheetType() {
            return sheetType;
        }

        public long getPaperId() {
            return paperId;
        }
    }
}
