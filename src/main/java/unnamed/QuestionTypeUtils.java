package unnamed;

/** The names of the question types (1 single choice, 2 multiple choice, 3 indefinite choice, 5 true or false). */
public class QuestionTypeUtils {
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "单选题";
            case 2:
                return "多选题";
            case 3:
                return "不定项";
            case 5:
                return "判断题";
            default:
                return "";
        }
    }

    /** Whether the user answered the question (an answer that is done). */
    public static boolean hasAnswer(com.vallenix.android.business.question.data.UserAnswer userAnswer) {
        return userAnswer != null && userAnswer.isDone();
    }
}
