/*
 * Carries a learner's aggregate study statistics as parsed data: answer counts, forecast and jam
 * scores, study time, interview ability factors and per-service task progress. Each nested stat
 * class pairs a startDayTime/endDayTime window with a list of dated entries. DailyScoreStats is
 * shared by the forecast and jam series. The classes are plain public-field holders with getters,
 * and the only computed value is Ability.getRatio, which guards against a zero total.
 */
package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Overall extends BaseData {
    /**
     * Named values for showType; nothing in this class checks that showType holds one of them, so
     * an unexpected server value passes through unchanged.
     */
    public static final int SHOW_TYPE_NORMAL = 1;
    public static final int SHOW_TYPE_MIANSHI = 2;

    public int answerQuestionCount;
    public AnswerQuestionStat answerQuestionStat;
    public long finishEpisodeTime;
    public float forecastScore;
    public ForecastScoreStat forecastScoreStat;
    public float interviewFactorAbilityScore;
    public float latestJamScore;
    public MasterLiveStat masterLiveStat;
    /**
     * The annotation pins the JSON key to primeLecture even if the field is renamed. This field
     * has no getter, so callers read it directly.
     */
    @SerializedName("primeLecture")
    public PrimeLectureBrief primeLecture;
    public int showType;
    public User user;
    /**
     * JSON key userInterviewAbilityVO maps to this field, so the Java name differs from the wire
     * name.
     */
    @SerializedName("userInterviewAbilityVO")
    public UserInterviewAbilityStat userInterviewAbilityStat;
    public UserJamScoreStat userJamScoreStat;
    public UserPrimeLecture userPrimeLecture;
    public List<UserPrimeServiceStat> userPrimeServiceStats;

    /**
     * Only an id and a student number, with no getters; callers read the fields directly.
     */
    public static class UserPrimeLecture extends BaseData {
        public long id;
        public String studentNo;
    }

    public int getAnswerQuestionCount() {
        return answerQuestionCount;
    }

    public AnswerQuestionStat getAnswerQuestionStat() {
        return answerQuestionStat;
    }

    public long getFinishEpisodeTime() {
        return finishEpisodeTime;
    }

    public float getForecastScore() {
        return forecastScore;
    }

    public ForecastScoreStat getForecastScoreStat() {
        return forecastScoreStat;
    }

    public float getInterviewFactorAbilityScore() {
        return interviewFactorAbilityScore;
    }

    public float getLatestJamScore() {
        return latestJamScore;
    }

    public MasterLiveStat getMasterLiveStat() {
        return masterLiveStat;
    }

    public int getShowType() {
        return showType;
    }

    public User getUser() {
        return user;
    }

    public UserInterviewAbilityStat getUserInterviewAbilityStat() {
        return userInterviewAbilityStat;
    }

    public UserJamScoreStat getUserJamScoreStat() {
        return userJamScoreStat;
    }

    public UserPrimeLecture getUserPrimeLecture() {
        return userPrimeLecture;
    }

    public List<UserPrimeServiceStat> getUserPrimeServiceStats() {
        return userPrimeServiceStats;
    }

    /**
     * Daily answer counts over the startDayTime to endDayTime window. averageAnswerCount is a
     * stored field, not computed from the list, so the two can disagree if the list is edited.
     */
    public static class AnswerQuestionStat extends BaseData {
        public int averageAnswerCount;
        public long endDayTime;
        public long startDayTime;
        public List<UserAnswerQuestionDailyStats> userAnswerQuestionDailyStats;

        public static class UserAnswerQuestionDailyStats extends BaseData {
            public int answerCount;
            public long dayTime;

            public int getAnswerCount() {
                return answerCount;
            }

            public long getDayTime() {
                return dayTime;
            }
        }

        public int getAverageAnswerCount() {
            return averageAnswerCount;
        }

        public long getEndDayTime() {
            return endDayTime;
        }

        public long getStartDayTime() {
            return startDayTime;
        }

        public List<UserAnswerQuestionDailyStats> getUserAnswerQuestionDailyStats() {
            return userAnswerQuestionDailyStats;
        }
    }

    /**
     * Same window shape as AnswerQuestionStat, holding daily forecast scores; highestForecastScore
     * is stored and not recomputed from dailyStats.
     */
    public static class ForecastScoreStat extends BaseData {
        public List<DailyScoreStats> dailyStats;
        public long endDayTime;
        public float highestForecastScore;
        public long startDayTime;

        public List<DailyScoreStats> getDailyStats() {
            return dailyStats;
        }

        public long getEndDayTime() {
            return endDayTime;
        }

        public float getHighestForecastScore() {
            return highestForecastScore;
        }

        public long getStartDayTime() {
            return startDayTime;
        }
    }

    /**
     * Daily study times over a window, with averageStudyTime stored as a long alongside the
     * per-day entries rather than derived from them.
     */
    public static class MasterLiveStat extends BaseData {
        public long averageStudyTime;
        public List<DailyTimeStats> dailyStats;
        public long endDayTime;
        public long startDayTime;

        public long getAverageStudyTime() {
            return averageStudyTime;
        }

        public List<DailyTimeStats> getDailyStats() {
            return dailyStats;
        }

        public long getEndDayTime() {
            return endDayTime;
        }

        public long getStartDayTime() {
            return startDayTime;
        }
    }

    public static class UserPrimeServiceStat extends BaseData {
        /**
         * finishCount, unFinishCount and totalCount arrive as separate values, and no code here
         * keeps them consistent with each other.
         */
        public int finishCount;
        public String name;
        public String specialHint;
        public long studyTime;
        public int taskType;
        public int totalCount;
        public int unFinishCount;

        public int getFinishCount() {
            return finishCount;
        }

        public String getName() {
            return name;
        }

        public String getSpecialHint() {
            return specialHint;
        }

        public long getStudyTime() {
            return studyTime;
        }

        public int getTaskType() {
            return taskType;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getUnFinishCount() {
            return unFinishCount;
        }
    }

    /**
     * Reuses DailyScoreStats for eachJamStats, so these entries carry the same dayTime and score
     * pair as the forecast series; highestJamScore is stored, not computed.
     */
    public static class UserJamScoreStat extends BaseData {
        public List<DailyScoreStats> eachJamStats;
        public long endDayTime;
        public float highestJamScore;
        public long startDayTime;

        public List<DailyScoreStats> getEachJamStats() {
            return eachJamStats;
        }

        public long getEndDayTime() {
            return endDayTime;
        }

        public float getHighestJamScore() {
            return highestJamScore;
        }

        public long getStartDayTime() {
            return startDayTime;
        }
    }

    public static class UserInterviewAbilityStat extends BaseData {
        public List<Ability> factorAbilities;

        public List<Ability> getFactorAbilities() {
            return factorAbilities;
        }

        public static class Ability extends BaseData {
            public long id;
            public String name;
            public float totalScore;
            public float userScore;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Example: userScore 30 and totalScore 40 give 0.75. A total of 0 or below returns 1
             * instead of dividing, which would give infinity or NaN. The result is not clamped, so
             * 50 of 40 gives 1.25.
             */
            public float getRatio() {
                return totalScore > 0 ? userScore / totalScore : 1;
            }

            public float getTotalScore() {
                return totalScore;
            }

            public float getUserScore() {
                return userScore;
            }
        }
    }

    /**
     * Shared point type for the forecast and jam series: a day stamp and a float score.
     */
    public static class DailyScoreStats extends BaseData {
        public long dayTime;
        public float score;

        public long getDayTime() {
            return dayTime;
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * Point type for MasterLiveStat; studyTime is a long, matching averageStudyTime.
     */
    public static class DailyTimeStats extends BaseData {
        public long dayTime;
        public long studyTime;

        public long getDayTime() {
            return dayTime;
        }

        public long getStudyTime() {
            return studyTime;
        }
    }

}
