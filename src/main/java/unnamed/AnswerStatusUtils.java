package unnamed;

import com.vallenix.android.business.question.data.answer.Answer;

/** What a question's result status in a report says (the {@code Answer.STATUS_*} codes). */
public final class AnswerStatusUtils {
    private AnswerStatusUtils() {
    }

    public static boolean isCorrect(int status) {
        return status == Answer.STATUS_CORRECT;
    }

    public static boolean isWrong(int status) {
        return status == Answer.STATUS_WRONG;
    }

    /** Some of a multiple choice's right options and no wrong one. */
    public static boolean isPartlyWrong(int status) {
        return status == Answer.STATUS_PARTIAL;
    }

    public static boolean isNotAnswered(int status) {
        return status == Answer.STATUS_NO_ANSWER;
    }

    /** Answered and not (all) right: wrong or partly right. */
    public static boolean isWrongStatus(int status) {
        return isWrong(status) || isPartlyWrong(status);
    }

    /** Not answered before the exercise was handed in. */
    public static boolean isUnsubmittedStatus(int status) {
        return isNotAnswered(status);
    }

    /** A question that cannot be answered here, so it is not counted right or wrong. */
    public static boolean isRemoved(int status) {
        return status == Answer.STATUS_CANNOT_ANSWER;
    }
}
