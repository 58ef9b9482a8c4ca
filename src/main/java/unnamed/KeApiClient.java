/*
 * Creates a KeApi client whose base URL is the UrlPrefix value, then a host chosen by the app
 * config's isAlternateHost flag, then a trailing slash.
 */
package unnamed;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.home.dialog.KeApi;

public final class KeApiClient {

    public static KeApi createKeApi() {
        String host = FbAppConfig.getInstance().isAlternateHost() ? "keapi.alternate.example" : "keapi.primary.example";
        String baseUrl = String.format("%s%s/", UrlPrefix.get(), host);
        return RetrofitFactory.getInstance().create(baseUrl, KeApi.class);
    }

}
