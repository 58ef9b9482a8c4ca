/*
 * Data holder for a training record, nested three levels deep: the record holds a list of steps,
 * each step holds a list of exercise status entries, and each status entry points to up to two
 * exercise results that carry counts, time and scores. Every class extends BaseData and exposes
 * its public fields through plain getters, so no value here is computed or checked.
 */
package com.vallenix.android.module.jingpinban.training.record.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.common.Task;

import java.util.ArrayList;

public class ExerciseRecord extends BaseData {

    /**
     * Steps in the order the data lists them. The field is returned as is, so it is null whenever
     * the data did not fill it.
     */
    public ArrayList<Step> stepExercises;

    public ArrayList<Step> getStepExercises() {
        return stepExercises;
    }

    public static class Step extends BaseData{
        public String title;
        public long id;
        public ArrayList<ExerciseStatus> exercises;

        public ArrayList<ExerciseStatus> getExercises() {
            return exercises;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

    }
    public static class ExerciseStatus extends BaseData {

        public String title;
        /**
         * Stored as given; nothing here compares score against qualifiedScore to derive it.
         */
        public boolean reachStandard;
        public Exercise exercise;
        /**
         * Second result slot beside exercise. Each slot is read on its own, and either one may be
         * null.
         */
        public Exercise shenlunExercise;

        public Exercise getExercise() {
            return exercise;
        }

        public Exercise getShenlunExercise() {
            return shenlunExercise;
        }

        public String getTitle() {
            return title;
        }

        public boolean isReachStandard() {
            return reachStandard;
        }
    }
    /**
     * Adds per-attempt result figures to the fields inherited from Task.TikuExercise.
     */
    public static class Exercise extends Task.TikuExercise {
        public int correctCount;
        public int elapsedTime;
        public float qualifiedScore;
        public int questionCount;
        public float score;

        public int getCorrectCount() {
            return correctCount;
        }

        /**
         * Returns the elapsedTime field; this getter's name is the only place the code gives its
         * unit.
         */
        public int getElapsedSeconds() {
            return elapsedTime;
        }

        public float getQualifiedScore() {
            return qualifiedScore;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public float getScore() {
            return score;
        }
    }
}
