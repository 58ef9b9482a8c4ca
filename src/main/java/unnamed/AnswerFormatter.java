package unnamed;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.common.util.AnswerUtils;

/** The kind of answer ({@code Answer.*_TYPE}) a question of a type is answered with. */
public final class AnswerFormatter {
    private AnswerFormatter() {
    }

    /** Choice for the choice types (1-3, 5, 6), blank filling for 4 and 61, unknown for the rest. */
    public static int getAnswerType(int questionType) {
        switch (questionType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                return Answer.CHOICE_TYPE;
            case 4:
            case 61:
                return Answer.BLANK_FILLING_TYPE;
            default:
                return Answer.UNKNOWN_TYPE;
        }
    }

    /** An answer report's status ({@code Answer.STATUS_*}): the question was left unanswered. */
    public static boolean isUnanswered(int status) {
        return status == Answer.STATUS_NO_ANSWER;
    }

    public static boolean isCorrect(int status) {
        return status == Answer.STATUS_CORRECT;
    }

    public static boolean isPartlyCorrect(int status) {
        return status == Answer.STATUS_PARTIAL;
    }

    public static boolean isIncorrect(int status) {
        return status == Answer.STATUS_WRONG;
    }

    /** Not graded by the machine: the question is marked by hand. */
    public static boolean isMarked(int status) {
        return status == Answer.STATUS_CANNOT_ANSWER;
    }

    /** A choice answer as its option letters ("AC"), joined by {@code separator}; other answers give "". */
    public static String formatAnswer(int questionType, Answer answer, String separator) {
        if (answer instanceof ChoiceAnswer && getAnswerType(questionType) == Answer.CHOICE_TYPE) {
            return AnswerUtils.toPresentation(((ChoiceAnswer) answer).getChoice(), separator);
        }
        return "";
    }

    /** Whether a choice answer of that type can hold several options, whose letters are then separated. */
    public static boolean needsSeparator(int questionType) {
        return questionType == 2 || questionType == 3;
    }

    /** Whether an answer of that kind ({@code Answer.*_TYPE}) is rich text. */
    public static boolean isRichText(int answerType) {
        return answerType == Answer.RICH_TEXT_TYPE;
    }
}
