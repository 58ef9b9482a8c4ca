package unnamed;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.view.QuestionIndexView;

/** How a solution page's index bar shows its question: plain without an answer, else by result. */
public final class QuestionStatusHelper {
    private QuestionStatusHelper() {
    }

    public static QuestionIndexView.Mode getQuestionStatus(Solution solution, Answer answer, int status) {
        if (answer == null || !answer.isDone() || status == Answer.STATUS_NO_ANSWER) {
            return QuestionIndexView.Mode.SOLUTION;
        }
        return status == Answer.STATUS_CORRECT ? QuestionIndexView.Mode.SOLUTION_RIGHT : QuestionIndexView.Mode.SOLUTION_WRONG;
    }

    /** The same for a marked question: right when its analysis gives the full score, else by the right answer. */
    public static QuestionIndexView.Mode getStatus(Solution solution, Answer answer, QuestionAnalysis analysis) {
        boolean right = analysis != null ? analysis.dPresetScore > 0 && analysis.score >= analysis.dPresetScore
                : answer != null && solution.correctAnswer != null && answer.isCorrect(solution.correctAnswer);
        return getQuestionStatus(solution, answer, right ? Answer.STATUS_CORRECT : Answer.STATUS_WRONG);
    }
}
