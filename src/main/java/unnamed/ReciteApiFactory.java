/*
 * Builds a Retrofit ReciteApi whose base URL joins three parts: the ApiPrefixProvider prefix, a
 * test or non-test host picked from FbAppConfig, and the recite path. createDefault uses
 * RetrofitHolder type 2.
 */
package unnamed;

import com.vallenix.android.common.FbAppConfig;

/**
 * 背诵接口工厂方法。
 */
public final class ReciteApiFactory {

    public static ReciteApi createDefault() {
        return create(2);
    }

    public static ReciteApi create(int type) {
        String apiPrefix = ApiPrefixProvider.get();
        String prefix = FbAppConfig.get().isTest() ? "keapi.test.example" : "keapi.example";
        String baseUrl = apiPrefix + prefix + "/recite/android/";
        return RetrofitHolder.getByType(type).create(baseUrl, ReciteApi.class);
    }

}
