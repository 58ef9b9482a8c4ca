package unnamed;

import android.net.Uri;

/** The route addresses of the essay analyses: an exercise's and a mock exam's (jam). */
public final class AnalysisRouteUrls {

    private AnalysisRouteUrls() {
    }

    /** The analysis of an essay exercise; the tag names it on the screen. */
    public static String analysisUrl(String tiCourse, long exerciseId, String tag) {
        return new Uri.Builder().path(String.format("/%s/analysis", tiCourse))
                .appendQueryParameter("exerciseId", String.valueOf(exerciseId))
                .appendQueryParameter("tag", tag == null ? "" : tag)
                .build().toString();
    }

    /** The analysis of an essay mock exam (jam) in the given version of its data. */
    public static String analysisUrl(String tiCourse, long jamId, long exerciseId, long dataVersion, String subject) {
        return new Uri.Builder().path(String.format("/%s/analysis/mkds", tiCourse))
                .appendQueryParameter("jamId", String.valueOf(jamId))
                .appendQueryParameter("exerciseId", String.valueOf(exerciseId))
                .appendQueryParameter("dataVersion", String.valueOf(dataVersion))
                .appendQueryParameter("subject", subject == null ? "" : subject)
                .build().toString();
    }
}
