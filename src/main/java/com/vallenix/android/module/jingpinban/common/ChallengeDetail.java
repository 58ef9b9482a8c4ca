/*
 * Holds a challenge's detail as Gson reads it into a BaseData object: the shown lecture id, the
 * user's own rank, the rank list, how many have finished, a recommended challenge, an exercise,
 * and the challenge's own id and status. Most fields are private and read through getters; only
 * the exercise is a public field read directly. Two nested classes describe the exercise and the
 * recommended challenge.
 */
package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeDetail extends BaseData {
    /**
     * 展示的lectureId
     */
    private int primeLectureId;
    /**
     * 当前我的排名
     */
    private ChallengeRank userRank;
    /**
     * 排行榜
     */
    private List<ChallengeRank> ranks;
    /**
     * 参与人数
     */
    private int finishedCount;
    /**
     * 已推荐的挑战赛
     */
    private Challenge primeChallenge;
    /**
     * Public and read without a getter; nothing here guards against it being null.
     */
    public Exercise exercise;
    /**
     * 挑战的id
     */
    private int id;
    /**
     * 挑战的状态，2 表示已完成
     */
    private int status;

    public int getId() {
        return id;
    }

    public int getPrimeLectureId() {
        return primeLectureId;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    /**
     * Any other status, including the default 0 when the field is absent, reads as not complete.
     */
    public boolean isComplete() {
        return status == 2;
    }

    public Challenge getPrimeChallenge() {
        return primeChallenge;
    }

    public ChallengeRank getUserRank() {
        return userRank;
    }

    /**
     * Returns the list as stored, which may be null; unlike the Challenge string getters, no empty
     * default is applied.
     */
    public List<ChallengeRank> getRanks() {
        return ranks;
    }

    public static class Exercise extends BaseData {
        public static final int EXERCISE_TYPE_MATH = 1;
        public static final int EXERCISE_TYPE_TI = 2;

        public int tikuCourseId;
        public long tikuExerciseId;
        public String tikuPrefix;
        /**
         * Gson fills this field from the JSON key sheetSource rather than from the field's own
         * name.
         */
        @SerializedName(value = "sheetSource")
        public int exerciseType;
    }

    public static class Challenge extends BaseData {
        private long id;
        private String title;
        private String ruleDesc;

        public long getId() {
            return id;
        }

        public String getTitle() {
            // A null title becomes an empty string, so callers can set text without a null check;
            // getRuleDesc does the same.
            return title == null ? "" : title;
        }

        public String getRuleDesc() {
            return ruleDesc == null ? "" : ruleDesc;
        }
    }
}
