package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.uni.logic.ExerciseWrapper;

/** An exercise's questions that its report marks as answered wrong or only partly right, and only those. */
public class ReportExerciseController extends ExerciseWrapper {
    private final ExerciseReport report;

    public ReportExerciseController(Exercise exercise, ExerciseReport report) {
        super(exercise);
        this.report = report;
    }

    @Override
    protected boolean isQuestionValid(int questionId, int index) {
        AnswerReport[] answers = report == null ? null : report.getAnswers();
        AnswerReport answerReport = answers == null || index >= answers.length ? null : answers[index];
        return super.isQuestionValid(questionId, index) && answerReport != null
                && (AnswerFormatter.isIncorrect(answerReport.getStatus()) || AnswerFormatter.isPartlyCorrect(answerReport.getStatus()));
    }
}
