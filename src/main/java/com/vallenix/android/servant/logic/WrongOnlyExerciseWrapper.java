/*
 * Narrows an exercise wrapper so a question counts only when the base rule accepts it and its
 * answer in the report is marked wrong.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.report.AnswerReport;
import com.vallenix.android.servant.data.question.report.ExerciseReport;

public class WrongOnlyExerciseWrapper extends ExerciseWrapper {
    private ExerciseReport report;

    public WrongOnlyExerciseWrapper(Exercise exercise, ExerciseReport report) {
        super(exercise);
        this.report = report;
    }

    @Override
    protected boolean isQuestionValid(int questionId, int index) {
        // The index must lie within the report's answers array, which is read before the base
        // check runs; a null entry makes the question invalid.
        AnswerReport answerReport = report.getAnswers()[index];
        return super.isQuestionValid(questionId, index) && answerReport != null && answerReport.isWrong();
    }
}
