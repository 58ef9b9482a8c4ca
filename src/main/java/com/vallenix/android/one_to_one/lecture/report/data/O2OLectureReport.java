package com.vallenix.android.one_to_one.lecture.report.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.one_to_one.lecture.detail.SystemLecture;

import java.util.List;

/**
 * A one-to-one lecture's report: the student, the lecture, the forecast score and correct ratio with
 * their changes, how much is done and studied, the evaluations, and each subject's figures.
 */
public class O2OLectureReport extends BaseData {
    private User user;
    private String lectureName;
    private ScoreWithDiff scoreWithDiff;
    private float finishRatio;
    private long finishLiveEpisodeSecond;
    private long finishLearningSecond;
    private String shareId;
    private List<SystemLecture.PreEvaluation> preEvaluations;
    private List<SubjectStatReport> subjectStatReports;

    public User getUser() {
        return user;
    }

    public String getLectureName() {
        return lectureName;
    }

    public ScoreWithDiff getScoreWithDiff() {
        return scoreWithDiff;
    }

    public float getFinishRatio() {
        return finishRatio;
    }

    public long getFinishLiveEpisodeSecond() {
        return finishLiveEpisodeSecond;
    }

    public long getFinishLearningSecond() {
        return finishLearningSecond;
    }

    public String getShareId() {
        return shareId;
    }

    public List<SystemLecture.PreEvaluation> getPreEvaluations() {
        return preEvaluations;
    }

    public List<SubjectStatReport> getSubjectStatReports() {
        return subjectStatReports;
    }

    /** The student. */
    public static class User extends BaseData {
        private String nickName;
        private String avatarUrl;

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /** The forecast score (of 100) and correct ratio (a fraction), each with its change since the last report. */
    public static class ScoreWithDiff extends BaseData {
        private float forecastScore;
        private float forecastScoreChange;
        private float correctRatio;
        private float correctRatioChange;

        public float getForecastScore() {
            return forecastScore;
        }

        public float getForecastScoreChange() {
            return forecastScoreChange;
        }

        public float getCorrectRatio() {
            return correctRatio;
        }

        public float getCorrectRatioChange() {
            return correctRatioChange;
        }
    }

    /** One subject's figures: lessons done of all, and the correct ratio of its exercises. */
    public static class SubjectStatReport extends BaseData {
        private String subjectName;
        private int finishedEpisodeCount;
        private int episodeCount;
        private float correctRatio;

        public String getSubjectName() {
            return subjectName;
        }

        public int getFinishedEpisodeCount() {
            return finishedEpisodeCount;
        }

        public int getEpisodeCount() {
            return episodeCount;
        }

        public float getCorrectRatio() {
            return correctRatio;
        }
    }
}
