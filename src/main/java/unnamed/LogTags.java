package unnamed;

import com.vallenix.android.log.logback.ExternalMarker;

/** The marker the mock-interview room files its log records under. */
public final class LogTags {
    public static final ExternalMarker TAG = ExternalMarker.create("interview_jams");

    private LogTags() {
    }
}
