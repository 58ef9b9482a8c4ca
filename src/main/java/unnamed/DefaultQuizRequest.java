package unnamed;

import com.vallenix.android.business.common.model.Quiz;

/**
 * Gives a user without a quiz the course's default one, fetched on the calling (loader's) thread.
 */
public class DefaultQuizRequest {
    private final int userId;

    public DefaultQuizRequest(int userId) {
        this.userId = userId;
    }

    /** Blocks until the answer and answers the user's quiz; a failure is thrown. */
    public Quiz executeSync(Object host) throws Exception {
        return QuizService.get().defaultQuiz(userId).blockingFirst().getDataWhenSuccess();
    }
}
