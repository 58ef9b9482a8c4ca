package unnamed;

/**
 * The kinds of essay exercise by their sheet's type: a whole paper (1, corrected as a set:
 * "tjpg"), a single question (2, "dtpg"), a fragment of questions (3, "pdpg"), the mini mock exam
 * (25, timed: it counts down and hands itself in), and the reviews done by teachers: manual (11),
 * prime manual (12) and answers written with the smart pen (13) (this build's codes; the server
 * stand-in uses the same).
 */
public final class SheetTypes {
    public static final int SET = 1;
    public static final int SINGLE = 2;
    public static final int FRAGMENT = 3;
    public static final int MANUAL = 11;
    public static final int PRIME_MANUAL = 12;
    public static final int SMARTPEN = 13;
    public static final int MINI_JAM = 25;

    private SheetTypes() {
    }

    /** Whether an answer card shows its sections' titles: paper sheets (1), templates (2) and 51 have chapters. */
    public static boolean check(int type) {
        return type == SET || type == SINGLE || type == 51;
    }

    public static boolean isSetSheet(int type) {
        return type == SET;
    }

    public static boolean isSingleSheet(int type) {
        return type == SINGLE;
    }

    public static boolean isFragmentSheet(int type) {
        return type == FRAGMENT;
    }

    public static boolean isManualSheet(int type) {
        return type == MANUAL;
    }

    public static boolean isPrimeManualSheet(int type) {
        return type == PRIME_MANUAL;
    }

    public static boolean isSmartpenSheet(int type) {
        return type == SMARTPEN;
    }

    /** Timed sheets: the time left counts down and the exercise is handed in when it runs out. */
    public static boolean isCountDownSheet(int type) {
        return type == MINI_JAM;
    }
}
