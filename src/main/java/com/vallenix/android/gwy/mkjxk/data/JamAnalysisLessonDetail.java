package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * One lesson of a mock-exam analysis course as the user has it: the exam it analyses, the
 * teacher, the tasks (a video to watch, an exercise to do), the analysis report and the resit.
 * A task or report status of 5 means it is waiting for the user, 10 that it is done.
 */
public class JamAnalysisLessonDetail extends BaseData {
    public static final int STATUS_TODO = 5;
    public static final int STATUS_DONE = 10;

    public int id;
    public String title;
    public JamInfo jamInfo;
    public Subject subject;
    public Teacher teacher;
    public EpisodeTask episodeTask;
    public ExerciseTask exciseTask;
    public AnalysisReport analysisReport;
    public boolean hasOnlineReport;
    public UserJamResit userJamResit;

    /** The text of a task status: to do, done, or nothing for the other states. */
    public static class StatusFormatter {
        public static String formatStatus(int status) {
            switch (status) {
                case STATUS_TODO:
                    return "待完成";
                case STATUS_DONE:
                    return "已完成";
                default:
                    return "";
            }
        }
    }

    public static class JamInfo extends BaseData {
        public int id;
        public String title;
        /** The user's score in the mock exam and the exam's full mark. */
        public double score;
        public double fullMark;
    }

    public static class Subject extends BaseData {
        public int id;
        public String title;
    }

    public static class Teacher extends BaseData {
        public String name;
        public String avatar;
        public String brief;
    }

    public static class EpisodeTask extends BaseData {
        public int status;
        public String tip;
        public Episode episode;

        /** The analysis video: playStatus 1/3 playable, 2 converting, 0 not yet there, 4 expired. */
        public static class Episode extends BaseData {
            public long id;
            public String kePrefix;
            public int type;
            public int bizType;
            public int playStatus;
            /** Milliseconds. */
            public long startTime;
            public long endTime;
        }
    }

    public static class ExerciseTask extends BaseData {
        public int status;
        public String tip;
        public int questionCount;
        public Exercise exercise;
    }

    public static class AnalysisReport extends BaseData {
        public int status;
        public String tip;
    }

    /** An exercise on the question bank: its course prefix and id there. */
    public static class Exercise extends BaseData {
        public String tikuPrefix;
        public long tikuExerciseId;
    }

    /** A resit exercise as it is running: status 3 = over; milliseconds left to answer. */
    public static class JamExercise extends BaseData {
        public long id;
        public int status;
        public long leftMills;
        public String tikuPrefix;
        public long tikuExerciseId;
    }

    public static class UserJamResit extends BaseData {
        public String tip;
        public JamResit jamResit;
        public Exercise exercise;
        public List<JamResitPaper> jamResitPapers;

        public static class JamResit extends BaseData {
            public int id;
            /** Milliseconds. */
            public long resitEndTime;
            /** Minutes. */
            public int duration;
            public boolean hasExpired;
        }

        /** A paper (area) the resit can be sat with. */
        public static class JamResitPaper extends BaseData {
            public int id;
            public String title;
        }
    }
}
