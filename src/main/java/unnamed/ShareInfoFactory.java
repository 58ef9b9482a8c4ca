package unnamed;

import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;

/**
 * The share info of a report kind ({@code type}: 0 the user's ability report) of a course, asked for
 * from the server ({@link ShareUtils#requestShareInfo}) on the calling thread.
 */
public class ShareInfoFactory {
    private final String course;
    private final int type;

    private ShareInfoFactory(String course, int type) {
        this.course = course;
        this.type = type;
    }

    public static ShareInfoFactory create(String course, int type) {
        return new ShareInfoFactory(course, type);
    }

    /** The server's share info over {@code base} (what it leaves empty keeps base's values; none: a new one). */
    public ShareInfo withParams(ShareInfo base) throws Exception {
        return ShareUtils.requestShareInfo(course, base == null ? new ShareInfo() : base, new ShareUtils.RequestBody(type));
    }
}
