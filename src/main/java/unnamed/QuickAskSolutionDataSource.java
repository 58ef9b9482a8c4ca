package unnamed;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;

/** The solution of an asked question, with the user's answer that came with it and its result. */
public class QuickAskSolutionDataSource extends SolutionDataSourceImpl {
    private UserAnswer userAnswer;
    private QuestionAnalysis questionAnalysis;

    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setQuestionAnalysis(QuestionAnalysis questionAnalysis) {
        this.questionAnalysis = questionAnalysis;
    }

    public QuestionAnalysis getQuestionAnalysis() {
        return questionAnalysis;
    }

    @Override
    public UserAnswer getUserAnswer(long questionId) {
        return userAnswer;
    }

    @Override
    public int getStatus(long questionId) {
        Solution solution = getSolution(questionId);
        if (userAnswer == null || userAnswer.getAnswer() == null || !userAnswer.getAnswer().isAnswered()
                || solution == null || solution.correctAnswer == null) {
            return Answer.STATUS_NO_ANSWER;
        }
        return userAnswer.getAnswer().isCorrect(solution.correctAnswer) ? Answer.STATUS_CORRECT : Answer.STATUS_WRONG;
    }
}
