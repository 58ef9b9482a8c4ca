package unnamed;

/** The correction kinds of an essay exercise, by its sheet's type ({@link SheetTypes}). */
public final class ExerciseTypes {

    private ExerciseTypes() {
    }

    /** A whole paper corrected as a set ("tjpg"). */
    public static boolean isTjpg(int sheetType) {
        return SheetTypes.isSetSheet(sheetType);
    }

    /** A fragment correction ("pdpg"). */
    public static boolean isPdpg(int sheetType) {
        return SheetTypes.isFragmentSheet(sheetType);
    }
}
