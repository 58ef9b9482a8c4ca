/*
 * Holds a camp exercise summary parsed from JSON, with its ordered report steps and the user shown
 * on it. Course prefix, course id and product id are transient and are filled by setCourse after
 * parsing. The step items read them through the getters when they load extra data.
 * stepPendingToOpen, also transient, records which step index should be opened, bounded by the
 * steps list.
 */
package com.vallenix.android.training_camp.summary;

import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ExerciseUtils;
import unnamed.UserSession;

public class CampSummary extends BaseData {

    public long exerciseId;
    public float score;
    public float fullScore;
    public int questionCount;
    public int finishQuestionCount;
    public float finishRatio;
    public float correctRate;
    public float refund;
    public int sheetType;
    /**
     * Defaults to ExerciseUtils.create(0) until setCampSummarySpec replaces it. Report and summary
     * step titles read from this spec.
     */
    public ExerciseUtils campSummarySpec = ExerciseUtils.create(0);
    public float forecast;
    public float lastforecast;

    public int extremeId;
    public String name;

    public long elapsedTime;
    public int answerCount;
    public int correctCount;

    // ubb格式欢迎词
    public String welcomeMsgUbb;
    public String goodbyeMsgUbb;

    public float averageCorrectRate;
    public float averageAnswerTime;
    public String welVideo;
    /**
     * 非ubb格式欢迎词
     */
    public String welcomeMsg;
    public long exerciseTime;
    public List<CampReportStep> steps;


    public int trampType;
    @SerializedName("forecastReasonData")
    public CampForecastChangedReason forecastChangedReason;
    @SerializedName("extremeUserVO")
    public ExtremeUser user;

    public int sheetTime;

    public int showIndex;

    /**
     * Holds -1 when there is no step to open. Being transient, Gson neither reads nor writes it.
     */
    public transient int stepPendingToOpen = -1;

    /**
     * Transient, so Gson skips these; they keep default values until setCourse is called.
     */
    public transient int courseId;
    public transient String coursePrefix;
    public transient int productId;

    public static final int STATUS_SUBJECT = 1;

    public int exerciseStatus;
    public int subjectiveStatus;

    public int eggStatus;
    public float finishProgress;

    public String shareUrl;

    public static class ExtremeUser extends BaseData {
        public String nickName;
        public String headUrl;
    }

    public void setCampSummarySpec(ExerciseUtils campSummarySpec) {
        this.campSummarySpec = campSummarySpec;
    }

    public void setCourse(String coursePrefix, int courseId, int productId) {
        this.coursePrefix = coursePrefix;
        this.courseId = courseId;
        this.productId = productId;
    }

    public void setStepPendingToOpen(int stepPendingToOpen) {
        // An index at or past the end of steps, or any index when steps is null or empty, is
        // stored as -1. Example: with 5 steps, 5 gives -1 and 2 stays 2. Negative values pass
        // through unchanged.
        this.stepPendingToOpen = CollectionUtils.isEmpty(steps) || stepPendingToOpen >= steps.size() ?
                -1 : stepPendingToOpen;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public long getAverageAnswerTime() {
        // The cast truncates toward zero, so 12.9 becomes 12.
        return (long) averageAnswerTime;
    }

    public float getAverageCorrectRate() {
        return averageCorrectRate;
    }

    public ExerciseUtils getCampSummarySpec() {
        return campSummarySpec;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCoursePrefix() {
        return coursePrefix;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public long getExerciseTime() {
        return exerciseTime;
    }

    public int getExtremeId() {
        return extremeId;
    }

    public int getFinishQuestionCount() {
        return finishQuestionCount;
    }

    public float getFinishRatio() {
        return finishRatio;
    }

    public float getForecast() {
        return forecast;
    }

    public CampForecastChangedReason getForecastChangedReason() {
        return forecastChangedReason;
    }

    public float getFullScore() {
        return fullScore;
    }

    public String getGoodbyeMsgUbb() {
        return goodbyeMsgUbb;
    }

    public float getLastforecast() {
        return lastforecast;
    }

    public String getName() {
        return name;
    }

    public int getProductId() {
        return productId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public float getRefund() {
        return refund;
    }

    public float getScore() {
        return score;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSheetTime() {
        return sheetTime;
    }

    public int getSheetType() {
        return sheetType;
    }

    /**
     * Returns the first step whose type matches, or null when nothing matches or steps is null.
     * TextUtils.equals also lets a null type match a step whose type is null.
     */
    public CampReportStep getStepByType(String type) {
        if (getSteps() == null) {
            return null;
        }
        for (CampReportStep step : getSteps()) {
            if (TextUtils.equals(type, step.getType())) {
                return step;
            }
        }
        return null;
    }

    public int getStepPendingToOpen() {
        return stepPendingToOpen;
    }

    public List<CampReportStep> getSteps() {
        return steps;
    }

    public String getUserHeadUrl() {
        // Gives null when the JSON carried no extremeUserVO.
        return user != null ? user.headUrl : null;
    }

    public String getUserName() {
        // Without a user object, falls back to the signed-in user's name from UserSession.
        return user != null ? user.nickName : UserSession.getInstance().getUserName();
    }

    public String getWelVideo() {
        return welVideo;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public String getWelcomeMsgUbb() {
        return welcomeMsgUbb;
    }

    public boolean isExerciseFinished() {
        // Only the value 1 counts as finished; isSubjectSummary below applies the same test to
        // subjectiveStatus.
        return exerciseStatus == 1;
    }

    public boolean isSubjectSummary() {
        return subjectiveStatus == 1;
    }
}
