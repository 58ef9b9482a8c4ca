package unnamed;

/**
 * The kinds of essay report by their sheet type: whole paper (1), single question (2), fragment
 * correction (3, "pdpg") and mini mock exam (25).
 */
public final class ReportTypes {
    public static final int PAPER_SET = 1;
    public static final int SINGLE_QUESTION = 2;
    public static final int FRAGMENT = 3;
    public static final int MINI_EXAM = 25;

    private ReportTypes() {
    }

    public static boolean isPaperSet(int type) {
        return type == PAPER_SET;
    }

    public static boolean isSingleQuestion(int type) {
        return type == SINGLE_QUESTION;
    }

    public static boolean isFragment(int type) {
        return type == FRAGMENT;
    }

    public static boolean isMiniExam(int type) {
        return type == MINI_EXAM;
    }

    /** Whether a report of this type hides the paper rank: the rank is among whole-paper scores, so all but whole papers. */
    public static boolean shouldHideRank(int type) {
        return !isPaperSet(type);
    }
}
