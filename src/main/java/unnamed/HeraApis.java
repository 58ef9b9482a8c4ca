/*
 * Builds the Retrofit service for the Hera web app by joining the shared API prefix with a host
 * chosen by the test-environment flag.
 */
package unnamed;

import com.vallenix.android.common.FbAppConfig;

/**
 * 声明跟Hera Webapp相关的API.
 */
public final class HeraApis {

    public static String getHeraBaseUrl() {
        // The flag is checked on each call, so the host follows the current config.
        if (FbAppConfig.getInstance().isTestEnv()) {
            return ApiPrefixProvider.getApiPrefix() + "hera-webapp.alt.example";
        }
        return ApiPrefixProvider.getApiPrefix() + "hera-webapp.main.example";
    }

    public static HeraWebAppApi getHeraWebAppApi() {
        return RetrofitHolder.getRetrofit()
                .create(getHeraBaseUrl(), HeraWebAppApi.class);
    }

}
