package unnamed;

/** The questions of a browse screen (of one course), by id; a question added later is loaded too. */
public class ExerciseViewModel extends QuestionViewModel {

    public void addQuestion(long questionId) {
        refreshQuestion(questionId);
    }
}
