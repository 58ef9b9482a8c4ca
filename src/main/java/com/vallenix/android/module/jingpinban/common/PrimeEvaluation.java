/*
 * Read-only model of an evaluation report, made of a title, a brief, per-subject suggestions with
 * a teacher, and per-subject evaluations listing exercises. Fields have getters only, so their
 * values come from Gson deserialization; any key missing from the input leaves its field null or
 * 0. Subject is the shared type both suggestions and evaluations point to.
 */
package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrimeEvaluation extends BaseData {

    private String title;
    private String brief;
    private List<EvaluationSuggest> evaluationSuggests;
    private List<SubjectEvaluation> subjectEvaluations;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public List<EvaluationSuggest> getEvaluationSuggests() {
        return evaluationSuggests;
    }

    public List<SubjectEvaluation> getSubjectEvaluations() {
        return subjectEvaluations;
    }

    public static class Subject extends BaseData {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class EvaluationSuggest extends BaseData {
        private Subject subject;
        private String suggest;
        /**
         * The JSON key teacherDetailVO is read into this teacher field.
         */
        @SerializedName("teacherDetailVO")
        private Teacher teacher;

        public Subject getSubject() {
            return subject;
        }

        public String getSuggest() {
            return suggest;
        }

        public Teacher getTeacher() {
            return teacher;
        }
    }

    public static class SubjectEvaluation extends BaseData {
        private Subject subject;
        /**
         * totalCount and finishCount are read as sent. They are not computed from
         * evaluationExercises.
         */
        private int totalCount;
        private int finishCount;
        private List<EvaluationExercise> evaluationExercises;

        public List<EvaluationExercise> getEvaluationExercises() {
            return evaluationExercises;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public Subject getSubject() {
            return subject;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    /**
     * Adds a title, a subtitle and an answer status to the fields inherited from
     * Task.TikuExercise.
     */
    public static class EvaluationExercise extends Task.TikuExercise {
        private String title;
        private String subTitle;

        private int answerStatus;

        /**
         * Only answerStatus 2 counts as finished. Any other value, including 0 when the key is
         * absent, returns false.
         */
        public boolean isFinished() {
            return answerStatus == 2;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }
    }
}
