/*
 * A full exercise report. It adds chapter reports, scores, timing, device, answers and trend
 * points to the shared report fields, and fixes the keypoint type to ExerciseKeypointReport. getId
 * satisfies IExerciseReport by returning the exercise id held in BaseReport. hasWrongQuestion
 * scans the answers and stops at the first one whose isWrong returns true.
 */
package com.vallenix.android.servant.data.question.report;

import com.vallenix.android.common.data.IExerciseReport;
import com.vallenix.android.servant.data.ChapterReport;

public class ExerciseReport extends BaseReport<ExerciseKeypointReport> implements
        IExerciseReport {

    private ChapterReport[] chapters;
    private int type;
    private String device;
    private double score;
    private double qualifiedScore;
    private double paperAverageScore;
    private double paperScoreRank;
    private int presetTime;
    /**
     * Per-question answer reports, which hasWrongQuestion scans.
     */
    private AnswerReport[] answers;
    /**
     * Has a getter but no setter here, so it is set only by code that writes the field directly.
     */
    private TrendPoint[] trends;

    /**
     * Needs answers to be non-null: a null array throws a NullPointerException, and an empty array
     * returns false.
     */
    public boolean hasWrongQuestion() {
        for (AnswerReport answer : answers) {
            if (answer.isWrong()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the exercise id as the report's identity, so two reports of the same exercise share one
     * id.
     */
    @Override
    public int getId() {
        return getExerciseId();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getQualifiedScore() {
        return qualifiedScore;
    }

    public void setQualifiedScore(double qualifiedScore) {
        this.qualifiedScore = qualifiedScore;
    }

    public double getPaperAverageScore() {
        return paperAverageScore;
    }

    public void setPaperAverageScore(double paperAverageScore) {
        this.paperAverageScore = paperAverageScore;
    }

    public double getPaperScoreRank() {
        return paperScoreRank;
    }

    public void setPaperScoreRank(double paperScoreRank) {
        this.paperScoreRank = paperScoreRank;
    }

    public int getPresetTime() {
        return presetTime;
    }

    public void setPresetTime(int presetTime) {
        this.presetTime = presetTime;
    }

    public ChapterReport[] getChapters() {
        return chapters;
    }

    public void setChapters(ChapterReport[] chapters) {
        this.chapters = chapters;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public AnswerReport[] getAnswers() {
        return answers;
    }

    public void setAnswers(AnswerReport[] answers) {
        this.answers = answers;
    }

    public TrendPoint[] getTrends() {
        return trends;
    }
}
