package unnamed;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.answer.Answer;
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
}
