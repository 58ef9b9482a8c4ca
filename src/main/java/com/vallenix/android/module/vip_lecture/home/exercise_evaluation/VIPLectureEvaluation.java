package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A VIP lecture's entry evaluation: its title and how far the user is (status 1: done); in detail, the
 * welcome words and each subject's modules.
 */
public class VIPLectureEvaluation extends BaseData {
    private long evaluationId;
    private String title;
    private int status;
    private String welcomeWords;
    private List<SubjectEvaluation> subjectEvaluations;

    public long getEvaluationId() {
        return evaluationId;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public List<SubjectEvaluation> getSubjectEvaluations() {
        return subjectEvaluations;
    }

    /** One subject's part of the evaluation: its modules and how many of them are finished. */
    public static class SubjectEvaluation extends BaseData {
        private long subjectEvaluationId;
        private String title;
        private int finishedCount;
        private int totalCount;
        private List<Module> modules;

        public long getSubjectEvaluationId() {
            return subjectEvaluationId;
        }

        public String getTitle() {
            return title;
        }

        public int getFinishedCount() {
            return finishedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<Module> getModules() {
            return modules;
        }
    }

    /** A module of a subject (status 1 locked, 5 unlocked, 10 finished) and the user's exercise of it. */
    public static class Module extends BaseData {
        private String title;
        private String desc;
        private int status;
        private UserExercise userExercise;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public UserExercise getUserExercise() {
            return userExercise;
        }
    }

    /** The user's exercise of a finished module: how many of its questions were answered right. */
    public static class UserExercise extends BaseData {
        private int correctCount;
        private int questionCount;

        public int getCorrectCount() {
            return correctCount;
        }

        public int getQuestionCount() {
            return questionCount;
        }
    }
}
