package com.vallenix.android.question.common.data.shenlun.report;

import com.vallenix.android.business.question.data.report.ExerciseReport;

/**
 * The report of an essay (shenlun) exercise: the exercise report with each question's marking,
 * either as analyses (report type 2, and any type but 1) or as diagnoses (report type 1), the full
 * mark with fractions and, for mock exams, the time allowed.
 */
public class ShenlunExerciseReport extends ExerciseReport {

    private int reportType;
    private QuestionAnalysis[] analyses;
    private QuestionDiagnose[] diagnoses;
    private double dFullMark;
    private int presetTime;
    private double answerableScore;

    public int getReportType() {
        return reportType;
    }

    public QuestionAnalysis[] getAnalyses() {
        return analyses;
    }

    public void setAnalyses(QuestionAnalysis[] analyses) {
        this.analyses = analyses;
    }

    public QuestionDiagnose[] getDiagnoses() {
        return diagnoses;
    }

    public double getDFullMark() {
        return dFullMark;
    }

    /** Seconds allowed for the exam. */
    public int getPresetTime() {
        return presetTime;
    }

    /** The full mark of the questions the user answered. */
    public double getAnswerableScore() {
        return answerableScore;
    }
}
