package unnamed;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsPostApi;

/** Tells the server how far the user watched an episode (seconds) and for how long this time. */
public class ReportProgressApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Void> {

    public ReportProgressApi(String kePrefix, long episodeId, int bizType, int progress, int duration, long watchedTime,
                             boolean live, boolean finished, int episodeType, long lectureId) {
        super(String.format("%s/episodes/%d/watch_progress?biz_type=%d&progress=%d&duration=%d&watched_time=%d"
                        + "&live=%b&finished=%b&episode_type=%d&lecture_id=%d", ApiUrls.prefix(kePrefix), episodeId,
                bizType, progress, duration, watchedTime, live, finished, episodeType, lectureId),
                FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    /** Sends the report; nobody waits for the answer. */
    public void call(ApiCallback callback) {
        call((com.vallenix.android.common.activity.FbActivity) null);
    }

    @Override
    public Void decodeResponse(String response) {
        return null;
    }
}
