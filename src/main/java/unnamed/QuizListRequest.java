package unnamed;

import com.vallenix.android.business.common.model.Quiz;

import java.util.List;

/**
 * The quizzes of a course set, fetched on the calling (loader's) thread.
 */
public class QuizListRequest {
    private final String prefix;

    public QuizListRequest(String prefix) {
        this.prefix = prefix;
    }

    /** Blocks until the answer; a failure is thrown. */
    public List<Quiz> executeSync(Object host) throws Exception {
        return QuizService.get().listQuizzes(prefix).blockingFirst().getDataWhenSuccess();
    }
}
