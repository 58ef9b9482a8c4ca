package unnamed;

import java.util.List;

/** Where a question stands in a list of question ids. */
public final class QuestionIndexUtils {
    private QuestionIndexUtils() {
    }

    /** The position of the question among the ids, -1 if absent. */
    public static int indexOf(List<Long> questionIds, long questionId) {
        return questionIds == null ? -1 : questionIds.indexOf(questionId);
    }
}
