package unnamed;

/** What a question's type code says: choices 1-6 (2 multiple, 3 indefinite), big questions 11-16, blanks 61. */
public final class QuestionTypes {
    private QuestionTypes() {
    }

    /** More than one option may be right. */
    public static boolean isMultiChoice(int type) {
        return type == 2 || type == 3;
    }

    /** A big question, answered in writing and marked with a score. */
    public static boolean isSubjective(int type) {
        return type >= 11 && type <= 16;
    }

    /** A true-or-false question: two options with no texts of their own. */
    public static boolean isTwoOption(int type) {
        return type == 5;
    }

    /** A blank-filling question, marked blank by blank. */
    public static boolean isScorable(int type) {
        return type == 61;
    }
}
