package com.vallenix.android.one_to_one.lecture.detail;

import com.vallenix.android.common.data.BaseData;

/** A one-to-one (system) lecture's pieces that its report reads. */
public class SystemLecture extends BaseData {

    /**
     * An evaluation taken before the lessons: a written exercise (status 10: handed in) or, type 3,
     * an interview exercise.
     */
    public static class PreEvaluation extends BaseData {
        private int type;
        private int status;
        private String title;
        private PreExercise preExercise;
        private InterviewExercise interviewExercise;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public PreExercise getPreExercise() {
            return preExercise;
        }

        public InterviewExercise getInterviewExercise() {
            return interviewExercise;
        }
    }

    /** A written evaluation's exercise in its question bank. */
    public static class PreExercise extends BaseData {
        private String tikuPrefix;
        private long exerciseId;

        public String getTikuPrefix() {
            return tikuPrefix;
        }

        public long getExerciseId() {
            return exerciseId;
        }
    }

    /** An interview evaluation's exercise (the user's interview jam). */
    public static class InterviewExercise extends BaseData {
        private String tikuPrefix;
        private long userJamId;

        public String getTikuPrefix() {
            return tikuPrefix;
        }

        public long getUserJamId() {
            return userJamId;
        }
    }
}
