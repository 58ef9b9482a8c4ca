package com.vallenix.android.module.vip_lecture.home.progress;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluation;

import java.util.List;

/** How far the user is in a VIP lecture: the evaluation, then each phase's subjects and their daily plans. */
public class VIPLectureProgress extends BaseData {
    private VIPLectureEvaluation evaluation;
    private List<Phase> phases;

    public VIPLectureEvaluation getEvaluation() {
        return evaluation;
    }

    public List<Phase> getPhases() {
        return phases;
    }

    /** A phase of the lecture. */
    public static class Phase extends BaseData {
        private long phaseId;
        private String title;
        private List<PhaseSubject> subjects;

        public long getPhaseId() {
            return phaseId;
        }

        public String getTitle() {
            return title;
        }

        public List<PhaseSubject> getSubjects() {
            return subjects;
        }
    }

    /** A subject of a phase with its daily plans. */
    public static class PhaseSubject extends BaseData {
        private long phaseId;
        private Subject subject;
        private List<DailyPlan> dailyPlans;

        public long getPhaseId() {
            return phaseId;
        }

        public void setPhaseId(long phaseId) {
            this.phaseId = phaseId;
        }

        public Subject getSubject() {
            return subject;
        }

        public List<DailyPlan> getDailyPlans() {
            return dailyPlans;
        }
    }

    /** A subject. */
    public static class Subject extends BaseData {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A day's plan of a subject, done or not. */
    public static class DailyPlan extends BaseData {
        private long planId;
        private long phaseId;
        private long subjectId;
        private String title;
        private boolean finished;

        public long getPlanId() {
            return planId;
        }

        public long getPhaseId() {
            return phaseId;
        }

        public void setPhaseId(long phaseId) {
            this.phaseId = phaseId;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isFinished() {
            return finished;
        }
    }
}
