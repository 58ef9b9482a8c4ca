package unnamed;

import android.app.Activity;

import com.vallenix.android.gwy.mkds.data.JamReportBrief;

/**
 * Fetches the briefs of the user's handed-in mock exams of the current course, when the user
 * version held ({@code userVersion}) is behind the server's.
 */
public class JamBriefApi {

    private final long userVersion;

    public JamBriefApi(long userVersion) {
        this.userVersion = userVersion;
    }

    /** On the calling thread; null when the server gave none or has nothing newer. */
    public JamReportBrief syncCall(Activity activity) {
        JamReportBrief brief = QuestionApi.get().listJamReports(CourseManager.getInstance().getCurrentCourse())
                .blockingFirst().getData();
        return brief == null || brief.getUserVersion() == userVersion ? null : brief;
    }
}
