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
}
