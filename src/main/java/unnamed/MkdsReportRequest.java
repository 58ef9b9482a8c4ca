package unnamed;

import com.vallenix.android.gwy.mkds.api.MkdsApis;
import com.vallenix.android.gwy.mkds.data.MkdsReport;

/**
 * The user's report of a mock exam, fetched on the calling thread. A report of an exam that is over
 * ({@code jamOver}) no longer changes, so a cached copy of the same label version may answer; before
 * that the server is always asked.
 */
public class MkdsReportRequest {

    private final String tiCourse;
    private final int jamId;
    private final long labelVersion;
    private final boolean jamOver;
    private final String token;

    public MkdsReportRequest(String tiCourse, int jamId, long labelVersion, boolean jamOver, String token) {
        this.tiCourse = tiCourse;
        this.jamId = jamId;
        this.labelVersion = labelVersion;
        this.jamOver = jamOver;
        this.token = token;
    }

    public MkdsReport syncCall(RequestOption option) throws Exception {
        return MkdsApis.create().getMkdsReport(tiCourse, jamId, token,
                MkdsApis.cacheKey(jamId) + "_" + labelVersion, jamOver ? null : "no-cache")
                .blockingFirst().getData();
    }
}
