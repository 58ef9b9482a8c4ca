/*
 * Holds a task's statistics as the server sends them: a task type plus a raw JSON payload whose
 * shape depends on that type. getTaskData parses the payload into the matching StatisticsData
 * subclass the first time it is called and reuses that object afterwards. The nested classes
 * describe each task type's fields and their per-day points. List getters either replace a missing
 * list with an empty one or return it as is.
 */
package com.vallenix.android.module.jingpinban.detail;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 任务统计数据
 */
public class TaskStatistics extends BaseData {
    /**
     * 任务类型
     */
    private int taskType;

    /**
     * The raw JSON is kept unparsed because its class is only known once taskType has been read.
     */
    private JsonElement statPayload;
    /**
     * transient keeps the parsed cache out of Gson and Java serialization, so it is rebuilt from
     * statPayload after either.
     */
    private transient StatisticsData taskData;

    public int getTaskType() {
        return taskType;
    }

    /**
     * The payload is parsed by re-serializing the JsonElement to a string. The result is cached,
     * so later calls return the same object even if taskType changes. Types 1 and 101 both map to
     * EpisodeData, and an unlisted type gets only the base StatisticsData fields.
     */
    public StatisticsData getTaskData() {
        if (taskData != null) {
            return taskData;
        }
        switch (taskType) {
            case 1:
                taskData = JsonUtils.fromJson(statPayload.toString(), EpisodeData.class);
                break;
            case 2:
                taskData = JsonUtils.fromJson(statPayload.toString(), StudyRoomData.class);
                break;
            case 3:
                taskData = JsonUtils.fromJson(statPayload.toString(), JamAllData.class);
                break;
            case 4:
                taskData = JsonUtils.fromJson(statPayload.toString(), ShuatibanData.class);
                break;
            case 8:
                taskData = JsonUtils.fromJson(statPayload.toString(), ManualReview.class);
                break;
            case 101:
                taskData = JsonUtils.fromJson(statPayload.toString(), EpisodeData.class);
                break;
            case 12:
                taskData = JsonUtils.fromJson(statPayload.toString(), ChallengeStatistic.class);
                break;
            case 13:
                taskData = JsonUtils.fromJson(statPayload.toString(), TrainingStatistic.class);
                break;
            default:
                taskData = JsonUtils.fromJson(statPayload.toString(), StatisticsData.class);
                break;
        }
        return taskData;
    }

    public static class EpisodeData extends StatisticsData {
        /**
         * 听课时长
         */
        private long episodeListenTime;
        /**
         * 参加直播次数
         */
        private int liveCount;
        /**
         * 听课课次数量
         */
        private int episodeListenCount;
        /**
         * 每日统计数据
         */
        private List<DailyTimeStat> dailyStats;

        public long getEpisodeListenTime() {
            return episodeListenTime;
        }

        public int getLiveCount() {
            return liveCount;
        }

        public int getEpisodeListenCount() {
            return episodeListenCount;
        }

        /**
         * When the field is absent, a new empty list is returned on every call, so anything added
         * to it is not kept.
         */
        public List<DailyTimeStat> getDailyStats() {
            return dailyStats == null ? new ArrayList<>() : dailyStats;
        }
    }

    // 精品模考，分个科目：行测和申论，里面的数据结构一致
    public static class JamAllData extends StatisticsData {
        /**
         * Either subject may be missing from the JSON and then stays null. The pager view checks
         * both before building a page.
         */
        private JamSubData xingceStat;
        private JamSubData shenlunStat;

        public JamSubData getShenlunStat() {
            return shenlunStat;
        }

        public JamSubData getXingceStat() {
            return xingceStat;
        }
    }

    // 单个科目的模考数据
    public static class JamSubData extends StatisticsData {
        private int jamCount;
        private float highestScore;
        private int jamEpisodeCount;
        private List<DailyRatioStat> dailyStats;
        private TiKuCourseData tikuCourse;

        public int getJamCount() {
            return jamCount;
        }

        public float getHighestScore() {
            return highestScore;
        }

        public int getJamEpisodeCount() {
            return jamEpisodeCount;
        }

        public TiKuCourseData getTikuCourse() {
            return tikuCourse;
        }

        public List<DailyRatioStat> getDailyStats() {
            return dailyStats == null ? new ArrayList<>() : dailyStats;
        }
    }

    /**
     * name is used as the subject's tab title when present.
     */
    public static class TiKuCourseData implements Serializable {
        public long id;
        public String name;
        public String prefix;
    }

    public static class ManualReview extends StatisticsData {
        /**
         * 人工批改次数
         */
        private int manualReviewCount;
        /**
         * 听课/学习总时长
         */
        private long episodeListenTime;
        /**
         * 历史得分率中的最高分
         */
        private float highestScoreRatio;
        /**
         * 每日学习统计
         */
        private List<DailyRatioStat> dailyStats;

        public int getManualReviewCount() {
            return manualReviewCount;
        }

        public long getEpisodeListenTime() {
            return episodeListenTime;
        }

        public float getHighestScoreRatio() {
            return highestScoreRatio;
        }

        /**
         * The ratio times 100, truncated: 0.756 gives "75%".
         */
        public String getHighestPercentRatio() {
            return (int) (highestScoreRatio * 100) + "%";
        }

        public List<DailyRatioStat> getDailyStats() {
            return dailyStats == null ? new ArrayList<>() : dailyStats;
        }
    }

    public static class ShuatibanData extends StatisticsData {
        /**
         * 听课/学习总时长
         */
        private long episodeListenTime;
        /**
         * 最高正确率
         */
        private float highestCorrectRatio;
        /**
         * 刷题课次数
         */
        private int episodeCount;

        /**
         * 每日正确率统计
         */
        private List<CorrectRatio> liveExerciseStats;

        public int getEpisodeCount() {
            return episodeCount;
        }

        public long getEpisodeListenTime() {
            return episodeListenTime;
        }

        public float getHighestCorrectRatio() {
            return highestCorrectRatio;
        }

        /**
         * Falls back to an empty list when the JSON has no liveExerciseStats.
         */
        public List<CorrectRatio> getLiveExerciseStats() {
            return liveExerciseStats == null ? new ArrayList<>() : liveExerciseStats;
        }
    }

    /**
     * 学习室统计数据
     */
    public static class StudyRoomData extends StatisticsData {
        /**
         * 学霸称号次数
         */
        private int bestCount;
        /**
         * 每日学习统计
         */
        private List<DailyRatioStat> dailyStats;

        public int getBestCount() {
            return bestCount;
        }

        public List<DailyRatioStat> getDailyStats() {
            return dailyStats == null ? new ArrayList<>() : dailyStats;
        }
    }

    /**
     * 精品挑战
     */
    public static class ChallengeStatistic extends StatisticsData {
        // 上榜次数
        private int winningCount;
        // 最高正确率
        private float highestScoreRatio;
        // 最近n天的统计
        private List<DailyRatioStat> dailyStats;

        public int getWinningCount() {
            return winningCount;
        }

        public float getHighestScoreRatio() {
            return highestScoreRatio;
        }

        /**
         * Unlike the getters that fall back to an empty list, this one returns the field as is, so
         * it is null when the JSON omits it.
         */
        public List<DailyRatioStat> getDailyStats() {
            return dailyStats;
        }
    }

    /**
     * 精品训练的统计数据
     */
    public static class TrainingStatistic extends StatisticsData {
        // 子任务已完成量
        private int finishCount4SubTask;
        // 子任务总量
        private int totalCount4SubTask;
        // 主任务已完成量
        private int finishCount4Master;
        // 主任务总量
        private int totalCount4Master;
        // 最高得分率
        private float highestScoreRatio;
        // 每日统计
        private List<DailyRatioStat> dailyStats;

        public int getFinishCount4SubTask() {
            return finishCount4SubTask;
        }

        public int getTotalCount4SubTask() {
            return totalCount4SubTask;
        }

        public int getFinishCount4Master() {
            return finishCount4Master;
        }

        public int getTotalCount4Master() {
            return totalCount4Master;
        }

        public float getHighestScoreRatio() {
            return highestScoreRatio;
        }

        /**
         * Returned as is, so it is null when the JSON omits dailyStats.
         */
        public List<DailyRatioStat> getDailyStats() {
            return dailyStats;
        }
    }


    /**
     * scoreRatio is a fraction: callers multiply it by 100 for display and plot it on a 0 to 1
     * scale.
     */
    public static class DailyRatioStat extends BaseData implements Serializable {
        /**
         * 天
         */
        private long dayTime;
        /**
         * 原始的成绩
         */
        private float score;
        /**
         * 得分率
         */
        private float scoreRatio;

        public DailyRatioStat(long dayTime, float score, float scoreRatio) {
            this.dayTime = dayTime;
            this.score = score;
            this.scoreRatio = scoreRatio;
        }

        public long getDayTime() {
            return dayTime;
        }

        public float getScore() {
            return score;
        }

        public float getScoreRatio() {
            return scoreRatio;
        }

        /**
         * @return 百分比形式的成绩
         */
        public String getPercentRatio() {
            // Truncates rather than rounds: a scoreRatio of 0.999 gives "99%".
            return (int) (scoreRatio * 100) + "%";
        }
    }

    /**
     * studyTime is in milliseconds, as the pager view divides it by 1.8E07 (5 hours) to plot it.
     */
    public static class DailyTimeStat extends BaseData implements Serializable {
        /**
         * 天
         */
        private long dayTime;
        /**
         * 听课时长
         */
        private long studyTime;

        public long getDayTime() {
            return dayTime;
        }

        public long getStudyTime() {
            return studyTime;
        }
    }

    public static class CorrectRatio extends BaseData implements Serializable {
        /**
         * 天
         */
        private long dayTime;
        /**
         * 正确率
         */
        private float correctRatio;

        public long getDayTime() {
            return dayTime;
        }

        public float getCorrectRatio() {
            return correctRatio;
        }
    }



    /**
     * Base fields shared by every statistics type. Its own taskType is the one the pager view
     * switches on, which for exam subjects is set per subject.
     */
    public static class StatisticsData extends BaseData implements Serializable {
        // 任务类型
        private int taskType;
        // 实际统计数据的名称
        private String name;
        // 任务完成量
        private int finishCount;
        // 总的任务量
        private int totalCount;
        // 学习时长
        private long studyTime;
        private String serviceVolumeExplanation;
        // 任务完成量说明
        private String serviceExplanation;
        private String serviceHint;

        public int getTaskType() {
            return taskType;
        }

        public String getName() {
            return name;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public long getStudyTime() {
            return studyTime;
        }

        /**
         * Deserialized and exposed here, but not read by StatisticsPagerView.
         */
        public String getServiceVolumeExplanation() {
            return serviceVolumeExplanation;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getServiceExplanation() {
            return serviceExplanation;
        }

        public String getServiceHint() {
            return serviceHint;
        }
    }
}
