package unnamed;

import com.vallenix.android.gwy.mkds.Api;

/** Base url of a question-bank course's services ({@code <host>/android/<course>/}) and its jam service. */
public final class TiCourseApiUrl {

    private TiCourseApiUrl() {
    }

    public static String getBaseUrl(String course) {
        return ApiUrls.getBaseUrl(course);
    }

    public static Api getApi(String course) {
        return RetrofitFactory.getInstance().create(getBaseUrl(course), Api.class);
    }
}
