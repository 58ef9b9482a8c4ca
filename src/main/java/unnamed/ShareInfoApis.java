package unnamed;

import android.content.Context;

import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;

/**
 * The share info of a course's report, asked for from the server on the calling thread: type 2 a
 * paper's report, 3 an exercise's, each with the exercise's id.
 */
public final class ShareInfoApis {

    private final String tiCourse;
    private final ShareUtils.RequestBody body;

    private ShareInfoApis(String tiCourse, int type, long exerciseId) {
        this.tiCourse = tiCourse;
        this.body = new ShareUtils.RequestBody(type).add("id", exerciseId);
    }

    public static ShareInfoApis paperReportShareInfo(String tiCourse, long exerciseId) {
        return new ShareInfoApis(tiCourse, 2, exerciseId);
    }

    public static ShareInfoApis exerciseReportShareInfo(String tiCourse, long exerciseId) {
        return new ShareInfoApis(tiCourse, 3, exerciseId);
    }

    /** The share info, or null when it can't be had. */
    public ShareInfo load(Context context) {
        try {
            return ShareUtils.requestShareInfo(tiCourse, new ShareInfo(), body);
        } catch (Exception e) {
            return null;
        }
    }
}
