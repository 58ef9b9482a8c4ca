package unnamed;

import com.vallenix.android.business.question.data.report.ExerciseReport;

/** Logs what a report with an analysis video shows and what is tapped on it. */
public final class VideoLauncher {

    private VideoLauncher() {
    }

    public static void onReportShown(ExerciseReport report) {
        if (report.hasVideo()) {
            EventLogger.record("report.video.shown", java.util.Collections.singletonMap("paperId", report.getPaperId()));
        }
    }

    public static void onButtonClick(ExerciseReport report, String button) {
        if (report.hasVideo()) {
            EventLogger.record("report.video.button", java.util.Collections.singletonMap("button", button));
        }
    }
}
