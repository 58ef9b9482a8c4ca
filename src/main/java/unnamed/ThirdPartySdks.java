package unnamed;

import android.app.Application;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vallenix.android.uni.BuildConfig;

/**
 * The outside SDKs that may start only after privacy consent: the WeChat handle, registered under
 * the app's WeChat id (sharing and payment go through it; WeChat answers "not installed" here).
 */
public class ThirdPartySdks {
    private static IWXAPI wxApi;

    public static synchronized void init(Application application) {
        if (wxApi != null) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(application, BuildConfig.WEIXIN_APP_ID, true);
        wxApi.registerApp(BuildConfig.WEIXIN_APP_ID);
    }

    /** The WeChat handle; null before {@link #init(Application)}. */
    public static IWXAPI getWxApi() {
        return wxApi;
    }
}
