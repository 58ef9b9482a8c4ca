/*
 * Models the state of a user's camp home screen as parsed from JSON: day and progress counters,
 * trial and refund data, hell mode status and the ordered list of CampExercise entries. Transient
 * fields such as campItem, joinCampHint, the focus ids and levelItems are skipped by Gson and set
 * by the client afterward. getLevelItems turns the exercises into a cached display list through
 * CampHomeUtils.buildLevelItems and, once the user has joined hell mode, cuts it after the last
 * unlocked exercise and appends an EnterHell row. Nested classes hold the sub-objects of the
 * response and the non-exercise rows of that list.
 */
package com.vallenix.android.training_camp.home;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.training_camp.home.trial.TrialAbortPayReasons;
import com.vallenix.android.training_camp.home.trial.TrialCoupon;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.CampHomeUtils;
import unnamed.CollectionUtils;

public class CampHomeStatus extends BaseData {

    /**
     * Values for status, read through getStatus and grouped by isGraduate.
     */
    public static final int STATUS_UN_INIT = 2;
    public static final int STATUS_EXERCISE_NOT_FINISHED = 4;
    public static final int STATUS_WAIT_REPROT = 5;

    /**
     * STATUS_GRADUATE_NO_NEED_REFUND, STATUS_GRADUATE_WAIT_REFUND and STATUS_OUT_OF_DATE are the
     * three codes isGraduate counts as graduated.
     */
    public static final int STATUS_GRADUATE_UNFINISH_SUB_EXERCISES = 9;
    public static final int STATUS_TRIAL_FINISH = 8;
    public static final int STATUS_GRADUATE_NO_NEED_REFUND = 10;
    public static final int STATUS_GRADUATE_WAIT_REFUND = 11;
    public static final int STATUS_OUT_OF_DATE = 12;

    /**
     * Values for taskStatus, which is read from the shareStatus key.
     */
    public static final int TASK_STATUS_NONE = -1;
    public static final int TASK_STATUS_SHOW = 0;
    public static final int TASK_STATUS_NEW = 1;

    /**
     * Values for trialStatus; isTrial matches only TYPE_TRIAL, so TYPE_TRIAL_RENEW does not count
     * as a trial.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TRIAL = 1;
    public static final int TYPE_TRIAL_RENEW = 2;

    public String unFinishCampDescription;
    public String shareUrl;
    public String sharedId;

    public int day;
    public int totalDay;
    public int courseId;
    public String coursePrefix;
    public int todayFinish;
    public int todayShould;
    public float forecast;
    public int finishQuestionCount;
    public float finishRate;
    @SerializedName("trialTime")
    public long trialJoinTime;
    public int trialStatus;

    public int luckyCount;
    public boolean showDirectory;
    @SuppressWarnings("FieldCanBeLocal")
    public int uiType;

    /**
     * Here and below the JSON key differs from the field name, so a field can be renamed freely
     * but changing a key string breaks parsing.
     */
    @SerializedName("extremeRankActivityVO")
    public Activity activiy;

    @SerializedName("extremeUserVO")
    public CampUser campUser;

    @SerializedName("shareStatus")
    public int taskStatus;

    @SerializedName("circleId")
    public int campCommunityId;

    public float scoreRatio;
    public int finishRank;

    public boolean haveCheckIn;

    public int allOptimizationExerciseCount;
    public int finishedOptimizationExerciseCount;

    public int currentIndex;

    /**
     * Transient; campItem supplies the class id, IM group id and name, which read as 0 or an empty
     * string while it is null.
     */
    public transient CampItem campItem;

    public transient CampCapacityChange campCapacityChange;

    public transient CampHint joinCampHint;

    /**
     * Set together with lastExerciseId through setFocusExerciseId.
     */
    public transient long focusExerciseId;

    public transient long lastExerciseId;

    public String refundPictureUrl;
    public List<Refund> refund;

    public long joinTime;

    public int status;

    public int productId;

    /**
     * Cache for getLevelItems; transient, so it starts null after parsing and is built on first
     * use.
     */
    public transient List<BaseData> levelItems;

    public int trialExerciseCount;

    public TrialCoupon trialCoupon;

    public int productType;

    public TrialAbortPayReasons trialAbortPayReasons;

    public boolean earlyFinish;

    public transient boolean newLevelAnimation;

    @SerializedName("userHellStatusVO")
    public UserHellStatus userHellStatus;

    public String lastTrialRenewRemindTiming;

    /**
     * Ordered exercise list; currentIndex and the today counters index into it.
     */
    @SerializedName("allExtremeExercises")
    public List<CampExercise> campExercises;

    public String campName;

    public float initForecast;

    public int getAllOptimizationExerciseCount() {
        return allOptimizationExerciseCount;
    }

    public int getFinishedOptimizationExerciseCount() {
        return finishedOptimizationExerciseCount;
    }

    public UserHellStatus getUserHellStatus() {
        return userHellStatus;
    }

    public boolean isTrial() {
        return trialStatus == TYPE_TRIAL;
    }

    public List<Refund> getRefund() {
        return refund;
    }

    public static class Refund extends BaseData {

        public float money;
        public String reason;

        public float getMoney() {
            return money;
        }

        public String getReason() {
            return reason;
        }
    }

    public String getCoursePrefix() {
        return coursePrefix;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFinishRank() {
        return finishRank;
    }

    public boolean isHaveCheckIn() {
        return haveCheckIn;
    }

    public Activity getActivity() {
        return activiy;
    }

    public int getCampCommunityId() {
        return campCommunityId;
    }

    public CampUser getCampUser() {
        return campUser;
    }

    public CampCapacityChange getCampCapacityChange() {
        return campCapacityChange;
    }

    public void setCampCapacityChange(CampCapacityChange campCapacityChange) {
        this.campCapacityChange = campCapacityChange;
    }

    public CampHint getJoinCampHint() {
        return joinCampHint;
    }

    public long getTrialJoinTime() {
        return trialJoinTime;
    }

    public TrialCoupon getTrialCoupon() {
        return trialCoupon;
    }

    public int getTrialExerciseCount() {
        return trialExerciseCount;
    }

    public static class Activity extends BaseData {

        public String picUrl;
        public String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    public static class CampUser extends BaseData {

        public float finishRate;
        public float forecast;
        public String headUrl;
        public String nickName;
        public float todayCorrectRate;
        public int todayFinishCount;
        public float totalCorrectRate;
        public int totalFinishCount;

        public float getFinishRate() {
            return finishRate;
        }

        public float getForecast() {
            return forecast;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public float getTodayCorrectRate() {
            return todayCorrectRate;
        }

        public int getTodayFinishCount() {
            return todayFinishCount;
        }

        public float getTotalCorrectRate() {
            return totalCorrectRate;
        }

        public int getTotalFinishCount() {
            return totalFinishCount;
        }
    }

    public CampItem getCampItem() {
        return campItem;
    }

    /**
     * Falls back to 0 here, and to 0 or "" in the two getters below, when campItem has not been
     * set.
     */
    public int getClassId() {
        return campItem != null ? campItem.getClassId() : 0;
    }

    public int getImGroupId() {
        return campItem != null ? campItem.getImGroupId() : 0;
    }

    public String getName() {
        return campItem != null ? campItem.getClassName() : "";
    }

    public String getUnFinishCampDescription() {
        return unFinishCampDescription;
    }

    public String getLastTrialRenewRemindTiming() {
        return lastTrialRenewRemindTiming;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public float getForecast() {
        return forecast;
    }

    public float getInitForecast() {
        return initForecast;
    }

    public int getFinishQuestionCount() {
        return finishQuestionCount;
    }

    public float getFinishRate() {
        return finishRate;
    }

    public int getDay() {
        return day;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public List<CampExercise> getCampExercises() {
        return campExercises;
    }

    public long getFocusExerciseId() {
        return focusExerciseId;
    }

    public long getLastExerciseId() {
        return lastExerciseId;
    }

    public String getSharedId() {
        return sharedId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public boolean isShowDirectory() {
        return showDirectory;
    }

    public void setCampItem(CampItem campItem) {
        this.campItem = campItem;
    }

    public void setForecast(float forecast) {
        this.forecast = forecast;
    }

    public void setJoinCampHint(CampHint joinCampHint) {
        this.joinCampHint = joinCampHint;
    }

    public void setLastTrialRenewRemindTiming(String lastTrialRenewRemindTiming) {
        this.lastTrialRenewRemindTiming = lastTrialRenewRemindTiming;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setFocusExerciseId(long focusExerciseId, long lastExerciseId) {
        this.focusExerciseId = focusExerciseId;
        this.lastExerciseId = lastExerciseId;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Counts exercises from currentIndex to the end, or 0 when the list is empty; with 10
     * exercises and currentIndex 3 this gives 7.
     */
    public int getLeftExerciseCount() {
        return CollectionUtils.isEmpty(campExercises) ? 0 : (campExercises.size() - currentIndex);
    }

    public void setTrialAbortPayReasons(TrialAbortPayReasons trialAbortPayReasons) {
        this.trialAbortPayReasons = trialAbortPayReasons;
    }

    public TrialAbortPayReasons getTrialAbortPayReasons() {
        return trialAbortPayReasons;
    }

    public boolean isGraduate() {
        return getStatus() == STATUS_GRADUATE_NO_NEED_REFUND
                || getStatus() == STATUS_GRADUATE_WAIT_REFUND
                || getStatus() == STATUS_OUT_OF_DATE;
    }

    @Deprecated
    public int getCourseId() {
        return courseId;
    }

    /**
     * Sets id and prefix together so both describe the same course.
     */
    public void setCourse(String prefix, int id) {
        this.courseId = id;
        this.coursePrefix = prefix;
    }

    public void setTrialCoupon(TrialCoupon coupon) {
        this.trialCoupon = coupon;
    }

    public int getLuckyCount() {
        return luckyCount;
    }

    /**
     * The index is currentIndex plus today's remaining count (todayShould minus todayFinish),
     * clamped between 0 and the list size, and an index equal to the size yields null. Example:
     * currentIndex 4, todayShould 3, todayFinish 1 gives 6, clamped to 5 for a 5-item list, so
     * null; currentIndex 0, todayShould 0, todayFinish 2 gives -2, clamped to 0, the first
     * exercise.
     */
    @Nullable
    public CampExercise getTargetExercise() {
        int targetIndex = Math.min(campExercises.size(), Math.max(0, currentIndex + todayShould - todayFinish));
        return CollectionUtils.isNotEmpty(campExercises) && campExercises.size() > targetIndex ? campExercises.get(targetIndex) : null;
    }

    /**
     * Same sum as getTargetExercise without clamping, so it can be negative or past the end of
     * campExercises.
     */
    public int getTargetIndex() {
        return currentIndex + todayShould - todayFinish;
    }

    public List<BaseData> getLevelItems() {
        return getLevelItems(false);
    }

    /**
     * Returns the cached list unless refresh is true or the cache is empty, in which case it
     * rebuilds it; HellCampHomeStatus overrides this, and the no-argument overload dispatches to
     * whichever override applies.
     */
    public List<BaseData> getLevelItems(boolean refresh) {
        if (!refresh && CollectionUtils.isNotEmpty(levelItems)) {
            return levelItems;
        }

        levelItems = new ArrayList<>();
        CampHomeUtils.buildLevelItems(this, levelItems);

        // In hell mode the normal path ends at the last unlocked exercise. Example: [finished A,
        // ongoing B, locked C, locked D] gives showIndex 1, keeping [A, B], then EnterHell is
        // appended. With no unlocked exercise, or an empty list where showIndex is -1, nothing is
        // cut and EnterHell is still appended.
        if (userHellStatus != null && userHellStatus.getStatus() == UserHellStatus.STATUS_JOIN) {
            int showIndex = levelItems.size() - 1;
            // 找到最后一个解锁状态的
            for (int i = levelItems.size() - 1; i >= 0; i--) {
                if (levelItems.get(i) instanceof CampExercise) {
                    int status = ((CampExercise) levelItems.get(i)).getStatus();
                    if (status != CampExercise.STATUS_LOCKED) {
                        showIndex = i;
                        break;
                    }
                }
            }
            if (showIndex < levelItems.size() - 1 && showIndex >= 0) {
                // subList returns a view backed by the new ArrayList, so the add below goes
                // through that view into the list, and the cache keeps holding the view.
                levelItems = levelItems.subList(0, showIndex + 1);
            }
            HellCampHomeStatus.EnterHell enterHell = new HellCampHomeStatus.EnterHell();
            levelItems.add(enterHell);

        }

        return levelItems;
    }

    /**
     * Two statuses are equal when they share a runtime class, productId and exercise count; no
     * other field is compared. Comparing class names keeps a HellCampHomeStatus from ever
     * equalling a plain CampHomeStatus.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (!TextUtils.equals(this.getClass().getName(), obj.getClass().getName())) {
            return false;
        }
        CampHomeStatus that = (CampHomeStatus) obj;
        return that.productId == this.productId &&
                that.campExercises.size() == this.campExercises.size();
    }

    /**
     * Built from the same two values as equals, counting a null exercise list as size 0, so equal
     * objects hash alike.
     */
    @Override
    public int hashCode() {
        return 31 * productId + (campExercises == null ? 0 : campExercises.size());
    }

    public static class UserHellStatus extends BaseData {

        /**
         * 未参加、禁用
         */
        public static final int STATUS_DISABLE = 0;
        /**
         * 已参加
         */
        public static final int STATUS_JOIN = 1;
        /**
         * 待查询
         */
        public static final int STATUS_QUERY = 2;
        /**
         * 已报名待参加
         */
        public static final int STATUS_WAITING = 3;
        /**
         * 已退出
         */
        public static final int STATUS_QUIT = 4;

        public long leftTime;

        public long endTime;

        public int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Anchors the end time on the first call while endTime is not positive: now plus leftTime,
         * so leftTime 60000 at time T gives T + 60000. The result is stored, so later calls return
         * the same moment; leftTime must be in milliseconds to match System.currentTimeMillis.
         */
        public long getTime() {
            if (endTime <= 0) {
                endTime = System.currentTimeMillis() + leftTime;
            }
            return endTime;
        }


    }

    /**
     * Row in the level list for moving to the next or previous level, with a lock flag fixed at
     * construction.
     */
    public static class LevelSwitcher extends BaseData {

        public final boolean next;
        public final boolean locked;

        public LevelSwitcher(boolean next, boolean locked) {
            this.next = next;
            this.locked = locked;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isNext() {
            return next;
        }
    }

    /**
     * Graduation row; unlocked is fixed at construction, while firstAppear can be changed later.
     */
    public static class LevelGraduate extends BaseData {

        public boolean firstAppear;
        public final boolean unlocked;

        public LevelGraduate(boolean unlocked) {
            this.unlocked = unlocked;
        }

        public boolean isFirstAppear() {
            return firstAppear;
        }

        public boolean isUnlocked() {
            return unlocked;
        }

        public void setFirstAppear(boolean firstAppear) {
            this.firstAppear = firstAppear;
        }
    }

    /**
     * Egg row tied to one CampExercise; its status lives in that exercise's eggStatus, so
     * setStatus changes the exercise itself.
     */
    public static class CampEgg extends BaseData {

        public final int productId;
        public final CampExercise campExercise;
        public final boolean enable;

        public static final int EGG_NONE = 0;
        public static final int EGG_LOCKED = 1;
        public static final int EGG_OPENED = 2;
        public static final int EGG_ENABLE = 3;

        public CampEgg(int productId, CampExercise campExercise, boolean enable) {
            this.productId = productId;
            this.campExercise = campExercise;
            this.enable = enable;
        }

        public CampExercise getCampExercise() {
            return campExercise;
        }

        public int getProductId() {
            return productId;
        }

        /**
         * A locked egg reads as EGG_ENABLE when enable is true; in every other case eggStatus is
         * returned unchanged.
         */
        public int getStatus() {
            return campExercise.getEggStatus() == EGG_LOCKED && enable ? EGG_ENABLE : campExercise.getEggStatus();
        }

        public void setStatus(int status) {
            campExercise.setEggStatus(status);
        }
    }


}
