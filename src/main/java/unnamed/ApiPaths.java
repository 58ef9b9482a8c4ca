package unnamed;

/** Urls of the essay question bank that screens request by hand. */
public final class ApiPaths {

    private ApiPaths() {
    }

    /** The report of an essay exercise. */
    public static String reportUrl(long exerciseId) {
        return ApiHost.getBaseUrl() + "/android/shenlun/exercises/" + exerciseId + "/report/v2";
    }

    /** The page of an in-person lecture's check-in (opened in the browser screen). */
    public static String buildLectureUrl(String kePrefix, long lectureId) {
        return ApiHost.getBaseUrl() + "/" + kePrefix + "/lectures/" + lectureId + "/xianxia";
    }

    /** The check-in QR code of the signed-in user for an in-person lecture. */
    public static String registerQrCodeUrl(String kePrefix, long lectureId) {
        return ApiHost.getBaseUrl() + "/android/" + kePrefix + "/lectures/" + lectureId + "/register_qrcode";
    }

    /** Whether the signed-in user's check-in code of an in-person lecture has been scanned. */
    public static String registerResultUrl(String kePrefix, long lectureId) {
        return ApiHost.getBaseUrl() + "/android/" + kePrefix + "/lectures/" + lectureId + "/register_result";
    }
}
