package com.vallenix.android.module.jingpinban.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.common.data.BaseData;

/**
 * One task of a prime lecture's study plan, as the task services send it. Its kind is taskType
 * and its kind's own data comes as taskInfo, read into the class of that kind on first use
 * ({@link #getTaskInfo()}): 1, 6, 9 episodes; 2 study room; 3 exam analysis; 4 drill class
 * (shuatiban); 5 exercise; 7 material; 8 prime manual; 10 entry evaluation; 11 week report;
 * 12 challenge; 13 refined training; 14 mock interview; 15, 17 interview tutorship; 16 interview
 * Q&A; 18 article training; 19 keypoint recitation; 20 word recitation; 21 e-book. Status 1 is
 * not started yet and 10 done; statusShowName is the server's wording of the status.
 */
public class Task extends BaseData {

    public static final int STATUS_NOT_STARTED = 1;
    public static final int STATUS_IN_PROGRESS = 3;
    public static final int STATUS_DONE = 10;

    private static final Gson GSON = new Gson();

    private long id;
    private String title;
    private String subTitle;
    private int taskType;
    private String typeName;
    private int status;
    private String statusShowName;
    private long publishTime;
    private long studiedTime;
    private String suggest;
    private Teacher teacher;
    private String taskTeacher;
    private int promotedRate;
    private boolean taskSet;
    private JsonElement taskInfo;
    private transient Object typedTaskInfo;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusShowName() {
        return statusShowName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    /** When the user last studied the task (the study history groups by it). */
    public long getStudiedTime() {
        return studiedTime;
    }

    public String getSuggest() {
        return suggest;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    /** The teacher's name as the task card shows it. */
    public String getTaskTeacher() {
        return taskTeacher;
    }

    /** The task's priority, 0 to 5 stars. */
    public int getPromotedRate() {
        return promotedRate;
    }

    /** A set of tasks opened as a whole, whatever its type. */
    public boolean isTaskSet() {
        return taskSet;
    }

    /** The kind's own data (see the class comment), or null when the task has none or its kind is unknown. */
    public Object getTaskInfo() {
        if (typedTaskInfo == null) {
            Class<?> type = infoClass(taskType);
            if (type != null) {
                typedTaskInfo = getTaskInfo(type);
            }
        }
        return typedTaskInfo;
    }

    /** The kind's own data read as the given class. */
    public <T> T getTaskInfo(Class<T> type) {
        if (type.isInstance(typedTaskInfo)) {
            return type.cast(typedTaskInfo);
        }
        return taskInfo == null || taskInfo.isJsonNull() ? null : GSON.fromJson(taskInfo, type);
    }

    /** The class of a task type's data. */
    public static Class<?> infoClass(int taskType) {
        switch (taskType) {
            case 1:
            case 6:
            case 9:
                return EpisodeTask.class;
            case 2:
                return StudyRoom.class;
            case 3:
                return JamAnalysis.class;
            case 4:
                return ShuatibanTask.class;
            case 5:
                return Exercise.class;
            case 7:
                return Material.class;
            case 8:
                return PrimeManual.class;
            case 10:
                return EvaluationTask.class;
            case 11:
                return WeekReport.class;
            case 12:
                return ChallengeTask.class;
            case 13:
                return RefineTraining.class;
            case 14:
                return InterviewJam.class;
            case 15:
            case 17:
                return InterviewTutorship.class;
            case 16:
                return InterviewMnms.class;
            case 18:
                return ArticleTraining.class;
            case 19:
                return KeypointRecite.class;
            case 20:
                return WordRecite.class;
            case 21:
                return EBook.class;
            default:
                return null;
        }
    }

    /** An episode (live or replay) of a lecture. */
    public static class EpisodeTask extends BaseData {
        private PrefixEpisode episode;

        public PrefixEpisode getEpisode() {
            return episode;
        }
    }

    public static class StudyRoom extends BaseData {
        private long studyRoomId;

        public long getStudyRoomId() {
            return studyRoomId;
        }
    }

    public static class JamAnalysis extends BaseData {
        private long jamAnalysisId;

        public long getJamAnalysisId() {
            return jamAnalysisId;
        }
    }

    public static class ShuatibanTask extends BaseData {
        private long userPrimeShuatiId;
        private long userPrimeShuatiModuleId;

        public long getUserPrimeShuatiId() {
            return userPrimeShuatiId;
        }

        public long getUserPrimeShuatiModuleId() {
            return userPrimeShuatiModuleId;
        }
    }

    /** An exercise of the question bank to do. */
    public static class Exercise extends BaseData {
        private TikuExercise tikuExercise;

        public TikuExercise getTikuExercise() {
            return tikuExercise;
        }

        /** The wording of an exercise task's status. */
        public static String getStatusString(int status) {
            switch (status) {
                case STATUS_NOT_STARTED:
                    return "未开始";
                case STATUS_DONE:
                    return "已完成";
                default:
                    return "去练习";
            }
        }
    }

    /** The question bank exercise behind an exercise task. */
    public static class TikuExercise extends BaseData {
        private long id;
        private String tikuPrefix;
        private int tikuCourseId;
        private long tikuExerciseId;
        private int exerciseType;
        private String bookDesc;
        private Sheet sheet;
        public boolean supportSmartPen;

        public long getId() {
            return id;
        }

        public String getTikuPrefix() {
            return tikuPrefix;
        }

        public int getTikuCourseId() {
            return tikuCourseId;
        }

        public long getTikuExerciseId() {
            return tikuExerciseId;
        }

        /** 1: questions to browse, not to answer. */
        public int getExerciseType() {
            return exerciseType;
        }

        public String getBookDesc() {
            return bookDesc;
        }

        public Sheet getSheet() {
            return sheet;
        }
    }

    /** A file to download and read. */
    public static class Material extends BaseData {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class PrimeManual extends BaseData {
        private long userPrimeManualReviewId;

        public long getUserPrimeManualReviewId() {
            return userPrimeManualReviewId;
        }
    }

    public static class EvaluationTask extends BaseData {
        private long userEvaluationId;

        public long getUserEvaluationId() {
            return userEvaluationId;
        }
    }

    public static class WeekReport extends BaseData {
        private String reportUrl;

        public String getReportUrl() {
            return reportUrl;
        }
    }

    public static class ChallengeTask extends BaseData {
        private long userChallengeId;

        public long getUserChallengeId() {
            return userChallengeId;
        }
    }

    public static class RefineTraining extends BaseData {
        private long userTrainingId;

        public long getUserTrainingId() {
            return userTrainingId;
        }
    }

    public static class InterviewJam extends BaseData {
        private long userInterviewJamId;

        public long getUserInterviewJamId() {
            return userInterviewJamId;
        }
    }

    /** Interview tutoring; hasEnroll turns true once the user has enrolled. */
    public static class InterviewTutorship extends BaseData {
        public boolean hasEnroll;
    }

    public static class InterviewMnms extends BaseData {
        private String kePrefix;
        private long userInterviewExerciseId;

        public String getKePrefix() {
            return kePrefix;
        }

        public long getUserInterviewExerciseId() {
            return userInterviewExerciseId;
        }
    }

    public static class ArticleTraining extends BaseData {
        private long userArticleTrainingTaskId;

        public long getUserArticleTrainingTaskId() {
            return userArticleTrainingTaskId;
        }
    }

    public static class KeypointRecite extends BaseData {
        private long reciteExerciseId;

        public long getReciteExerciseId() {
            return reciteExerciseId;
        }
    }

    public static class WordRecite extends BaseData {
        private long userReciteWordId;

        public long getUserReciteWordId() {
            return userReciteWordId;
        }
    }

    public static class EBook extends BaseData {
        public String ebookContentId;

        /** The wording of an e-book task's status. */
        public static String getStatusString(int status) {
            switch (status) {
                case STATUS_NOT_STARTED:
                    return "未开始";
                case STATUS_DONE:
                    return "已读完";
                default:
                    return "去阅读";
            }
        }
    }
}
