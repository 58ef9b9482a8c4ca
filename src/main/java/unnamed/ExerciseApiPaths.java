package unnamed;

/**
 * The base urls of the question banks' exercise services on the app's host ({@link ApiHost}):
 * each bank (tiku prefix, such as "xingce" or "shenlun") under {@code /android/<prefix>/}.
 */
public final class ExerciseApiPaths {

    private ExerciseApiPaths() {
    }

    public static String getExercisePath(String tikuPrefix) {
        return ApiHost.getBaseUrl() + "/android/" + tikuPrefix + "/";
    }
}
