package unnamed;

import com.vallenix.android.module.coroom.apis.CoRoomApi;

/** The pictures the co-study room shares: the study card and the moments' card of a share id. */
public final class ShareLinks {

    private ShareLinks() {
    }

    public static String getShareImageUrl(String shareId) {
        return CoRoomApi.getStudyShareUrl(shareId);
    }

    public static String getMomentImageUrl(String shareId) {
        return CoRoomApi.getSummaryShareUrl(shareId);
    }
}
