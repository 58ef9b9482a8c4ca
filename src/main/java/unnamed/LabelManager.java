package unnamed;

import com.vallenix.android.gwy.mkds.data.PositionReport;

/**
 * The position labels of the mock exams' reports: where the user stands among the candidates of
 * their position, for the current course.
 */
public class LabelManager {
    private static final LabelManager INSTANCE = new LabelManager();

    public static LabelManager getInstance() {
        return INSTANCE;
    }

    /** The position report of the jam at that label version; call off the main thread. */
    public PositionReport getPositionReport(int jamId, long labelVersion, String token) throws Exception {
        return new PositionReportRequest(CourseManager.getInstance().getCurrentCourse(), jamId, labelVersion, token)
                .syncCall(null);
    }
}
