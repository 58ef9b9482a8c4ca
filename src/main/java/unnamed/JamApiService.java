package unnamed;

import com.vallenix.android.common.FbAppConfig;

/** The jam-analysis host (the one {@code gwy.mkjxk.ApiJamAnalysis} uses) and its resit exercise API. */
public class JamApiService {

    public static String getHost() {
        return UrlScheme.getPrefix() + (FbAppConfig.getInstance().isTestEnvironment() ? "course-test.example" : "course.example")
                + "/jamanalysis/android/";
    }

    public static JamExerciseApi getApi() {
        return ServiceFactory.create(getHost(), JamExerciseApi.class);
    }
}
