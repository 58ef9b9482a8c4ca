/*
 * Builds the KeApi2 client through RetrofitBuilder, choosing one of two hosts from an app config
 * flag and prefixing the scheme from ApiHostProvider.
 */
package unnamed;

import com.vallenix.android.common.FbAppConfig;

public final class KeApiServiceFactory {

    public static KeApi2 createKeApiService() {
        String host = FbAppConfig.getInstance().useAlternateHost() ? "api-alt.example" : "api.example";
        String baseUrl = String.format(
                "%s%s/apps-server/android/",
                ApiHostProvider.getSchemePrefix(),
                host);
        return RetrofitBuilder.getInstance().createApi(baseUrl, KeApi2.class);
    }
}
