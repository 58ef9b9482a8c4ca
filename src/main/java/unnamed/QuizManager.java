package unnamed;

import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.common.model.User;

/** The quiz (exam) the signed-in user chose, as the session holds it. */
public class QuizManager {

    private static final QuizManager INSTANCE = new QuizManager();

    public static QuizManager getInstance() {
        return INSTANCE;
    }

    /** The id of the current quiz, 0 when none is chosen. */
    public int getQuizId() {
        return UserSession.getInstance().getQuizId();
    }
    /** The current quiz of the user's session, or null when none is chosen. */
    public Quiz getCurrentQuiz() {
        User current = UserSession.getInstance().getUser();
        return current == null ? null : current.getQuiz();
    }
}
