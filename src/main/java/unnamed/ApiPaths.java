package unnamed;

/** Urls of the essay question bank that screens request by hand. */
public final class ApiPaths {

    private ApiPaths() {
    }

    /** The report of an essay exercise. */
    public static String reportUrl(long exerciseId) {
        return ApiHost.getBaseUrl() + "/android/shenlun/exercises/" + exerciseId + "/report/v2";
    }
}
