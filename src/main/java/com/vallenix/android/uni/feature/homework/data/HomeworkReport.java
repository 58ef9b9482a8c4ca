package com.vallenix.android.uni.feature.homework.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The report of a handed-in homework exercise.
 */
public class HomeworkReport extends BaseData {
    private long homeworkId;
    private int exerciseId;
    private String title;
    private int questionCount;
    private int correctCount;
    private double score;
    private double fullMark;

    public long getHomeworkId() {
        return homeworkId;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public String getTitle() {
        return title;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public double getScore() {
        return score;
    }

    public double getFullMark() {
        return fullMark;
    }
}
