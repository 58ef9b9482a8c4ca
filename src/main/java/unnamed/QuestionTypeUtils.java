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

    /** Whether a question of this type (state) is answered on a paper's sheet in text: blank filling (4, 61). */
    public static boolean isTextState(int state) {
        return state == 4 || state == 61;
    }

    /** Whether a question of this type (state) is answered on a paper's sheet with two fixed marks: true or false (5). */
    public static boolean isFormulaState(int state) {
        return state == 5;
    }

    /** Whether the user answered the question (an answer that is done). */
    public static boolean isAnswered(com.vallenix.android.business.question.data.UserAnswer userAnswer) {
        return hasAnswer(userAnswer);
    }

    /** Whether the type is a choice question (single 1, multiple 2, indefinite 3, true or false 5). */
    public static boolean isChoice(int type) {
        return (type >= 1 && type <= 3) || type == 5;
    }

    /** Whether a question of the type shows options to pick from (the choice types and 6, options with a blank). */
    public static boolean hasOptions(int type) {
        return isChoice(type) || type == 6;
    }

    /** Marked by the machine: the choice types and blank filling. */
    public static boolean isObjective(int type) {
        return hasOptions(type) || type == 61;
    }

    /** Whether the question takes an answer on the question screen (objective or a big question). */
    public static boolean isAnswerableType(int type) {
        return isObjective(type) || QuestionTypes.isSubjective(type);
    }

    /** Options picked from a pop-up list (options with a blank): the screen explains it once. */
    public static boolean isPopupType(int type) {
        return type == 6;
    }

    /** Whether there is a user answer that holds an answer. */
    public static boolean isValidAnswer(com.vallenix.android.business.question.data.UserAnswer userAnswer) {
        return userAnswer != null && userAnswer.getAnswer() != null;
    }

    /** The first of the accessories that is of that class, or null. */
    public static <T extends com.vallenix.android.business.question.data.accessory.Accessory> T findAccessory(
            com.vallenix.android.business.question.data.accessory.Accessory[] accessories, Class<T> type) {
        if (accessories != null) {
            for (com.vallenix.android.business.question.data.accessory.Accessory accessory : accessories) {
                if (type.isInstance(accessory)) {
                    return type.cast(accessory);
                }
            }
        }
        return null;
    }

    /** Whether a question of this type is answered by writing it out (types 11 to 16). */
    public static boolean isWriting(int questionType) {
        return AnswerTypes.isWritingAnswer(AnswerTypes.fromQuestionType(questionType));
    }
}
