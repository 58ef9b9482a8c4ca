package unnamed;

/** The kinds of choice questions. */
public final class ChoiceTypeUtils {
    private ChoiceTypeUtils() {
    }

    /** Multiple (2) and indefinite (3) choice take several options. */
    public static boolean isMultiChoice(int questionType) {
        return questionType == 2 || questionType == 3;
    }
}
