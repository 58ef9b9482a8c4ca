package unnamed;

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
}
