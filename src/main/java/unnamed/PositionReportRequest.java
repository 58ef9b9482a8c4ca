package unnamed;

import com.vallenix.android.gwy.mkds.api.MkdsApis;
import com.vallenix.android.gwy.mkds.data.PositionReport;

/** Where the user stands among the candidates of their position in a mock exam, fetched on the calling thread. */
public class PositionReportRequest {

    private final String tiCourse;
    private final long jamId;
    private final long jamVersion;
    private final String token;

    public PositionReportRequest(String tiCourse, long jamId, long jamVersion, String token) {
        this.tiCourse = tiCourse;
        this.jamId = jamId;
        this.jamVersion = jamVersion;
        this.token = token;
    }

    public PositionReport syncCall(RequestOption option) throws Exception {
        return MkdsApis.create().getPositionReport(tiCourse, jamId, token,
                MkdsApis.cacheKey(jamId) + "_" + jamVersion).blockingFirst().getData();
    }
}
