package unnamed;

import com.vallenix.android.common.FbAppConfig;

/** Where the interview Q&A teacher's API lives: the interview server's android path of this app version. */
public final class InterviewQATeacherUrls {

    private InterviewQATeacherUrls() {
    }

    /** Ends with "/", so the API's relative paths go under it. */
    public static String baseUrl() {
        String server = FbAppConfig.getInstance().getServerType() == FbAppConfig.ServerType.DEV
                ? "http://api.service-test.example/oa"
                : UrlScheme.getScheme() + "api.service.example/oa";
        return String.format("%s/android/%s/", server, FbAppConfig.getInstance().getVersion());
    }
}
