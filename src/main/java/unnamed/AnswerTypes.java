package unnamed;

import com.vallenix.android.business.question.data.answer.Answer;

/** What kind of answer an answer type ({@code Answer.*_TYPE}) is. */
public final class AnswerTypes {
    private AnswerTypes() {
    }

    /** Whether the type is a written (essay) answer. */
    public static boolean isWritingAnswer(int type) {
        return type == Answer.WRITING_TYPE;
    }

    /**
     * The answer type of a question type: choice for single, multiple and indefinite choice (1 to 3)
     * and true or false (5), blanks for blank filling (61), writing for the written-out questions
     * (11 to 16), else unknown.
     */
    public static int fromQuestionType(int questionType) {
        if ((questionType >= 1 && questionType <= 3) || questionType == 5) {
            return Answer.CHOICE_TYPE;
        }
        if (questionType == 61) {
            return Answer.BLANK_FILLING_TYPE;
        }
        if (questionType >= 11 && questionType <= 16) {
            return Answer.WRITING_TYPE;
        }
        return Answer.UNKNOWN_TYPE;
    }
}
