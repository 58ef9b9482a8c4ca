package com.vallenix.android.question.common.data;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;

import java.util.List;

/** The report of an exercise that mixes choice and essay questions: the exercise report with the essay questions' analyses. */
public class MixReport extends ExerciseReport {

    /** The chapters of the exercise's sheet, in order; the answer card groups its questions by them. */
    public Chapter[] chapters;
    private List<QuestionAnalysis> questionAnalyses;

    public List<QuestionAnalysis> getQuestionAnalyses() {
        return questionAnalyses;
    }

    public void setQuestionAnalyses(List<QuestionAnalysis> questionAnalyses) {
        this.questionAnalyses = questionAnalyses;
    }
}
