package unnamed;

/** Makes a quiz the user's quiz of a course set on the server (blocking). */
public class SwitchQuizApi {
    private final String courseSetPrefix;
    private final int quizId;

    public SwitchQuizApi(String courseSetPrefix, int quizId) {
        this.courseSetPrefix = courseSetPrefix;
        this.quizId = quizId;
    }

    /** Throws when the server refused; {@code ignored} is the old callers' extra. */
    public void syncCall(Object ignored) {
        com.vallenix.android.retrofit.data.BaseRsp<Object> rsp = QuizService.get().updateQuiz(courseSetPrefix, quizId).blockingFirst();
        if (rsp != null && !rsp.isSuccess()) {
            throw new IllegalStateException("quiz switch refused: " + rsp.getMsg());
        }
    }
}
