package unnamed;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;

/** The solutions a browse screen pages through, with the user's answers and results where there are any. */
public interface SolutionDataSource {
    Solution getSolution(long questionId);

    UserAnswer getUserAnswer(long questionId);

    /** The question's result ({@code Answer.STATUS_*}); {@code Answer.STATUS_NO_ANSWER} without an answer. */
    int getStatus(long questionId);
}
