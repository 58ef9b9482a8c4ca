package unnamed;

import android.net.Uri;

/** Web pages of the reports, on the app's server ({@link ApiHost}). */
public class ReportUrls {

    private ReportUrls() {
    }

    /** The full data summary of an analysis lesson's online report. */
    public static class Summary {
        private Summary() {
        }

        /** The summary page of one level-1 key point of the lesson's report. */
        public static String summaryUrl(int userLessonId, int keypointId) {
            return Uri.parse(ApiHost.buildUrl("/jamanalysis/h5/online_report/summary")).buildUpon()
                    .appendQueryParameter("user_lesson_id", String.valueOf(userLessonId))
                    .appendQueryParameter("keypoint_id", String.valueOf(keypointId))
                    .build().toString();
        }
    }
}
