/*
 * Holds the fields shared by exercise reports: identifiers, question and answer counts, elapsed
 * time, creation and update times, full mark, trend and share ids, and an array of keypoint
 * reports. The type parameter K makes a subclass's keypoint array hold its own keypoint report
 * type. The accessors store and return values without checking them. Only getTrendImageUrl derives
 * a value: it builds an image URL from the stored trendId and the caller's course id and size.
 */
package com.vallenix.android.servant.data.question.report;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.report.BaseKeypointReport;

/**
 * K is bounded by BaseKeypointReport<?>, so any keypoint report type fits, whatever its own
 * parameter is.
 */
public abstract class BaseReport<K extends BaseKeypointReport<?>> extends BaseData {

    private int exerciseId;

    private String name;

    private int userId;

    private int questionCount;

    private int correctCount;

    private int elapsedTime;

    private long createdTime;

    private long updatedTime;

    private int fullMark;

    private String trendId;

    private String shareId;

    private int answerCount;

    /**
     * Typed as K[], so ExerciseReport receives an ExerciseKeypointReport[] without any cast.
     */
    private K[] keypoints;

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getFullMark() {
        return fullMark;
    }

    public void setFullMark(int fullMark) {
        this.fullMark = fullMark;
    }

    public String getTrendId() {
        return trendId;
    }

    public void setTrendId(String trendId) {
        this.trendId = trendId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element changes this report
     * too.
     */
    public K[] getKeypoints() {
        return keypoints;
    }

    /**
     * Keeps the caller's array rather than a copy, so later changes to that array show through
     * this report.
     */
    public void setKeypoints(K[] keypoints) {
        this.keypoints = keypoints;
    }

    /**
     * Passes trendId as it is stored, so an unset trend id reaches CourseUrl.getTrendUrl as null.
     */
    public String getTrendImageUrl(int courseId, int imageWidth, int imageHeight) {
        return CourseUrl.getTrendUrl(courseId, trendId, imageWidth, imageHeight);
    }
}
