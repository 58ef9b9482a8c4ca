package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.gufen.GufenApi;
import com.vallenix.android.gwy.mkds.data.JamReportBrief;

/** The briefs of the user's forecast reports newer than a user version (GET forecast/VersionLabelForecasts). */
public class JamReportApi {

    private final long userVersion;

    public JamReportApi(long userVersion) {
        this.userVersion = userVersion;
    }

    /** Sends the request on this thread (the activity may be null). */
    public JamReportBrief syncCall(FbActivity activity) throws NetworkException, ApiException {
        return Calls.blocking(() -> GufenApi.create(CourseManager.getInstance().getCurrentCourse())
                .reportHistory(userVersion).blockingFirst());
    }
}
