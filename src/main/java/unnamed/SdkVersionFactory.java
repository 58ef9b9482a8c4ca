/*
 * Picks a SdkVersion implementation by the running API level and gives it the cookie store; for
 * example, API 7 is below Froyo and gets Api5SdkVersion.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class SdkVersionFactory
{

    public static SdkVersion create(Context context, PersistentCookieStore persistentCookieStore)
    {
        SdkVersion sdkVersion;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR)
            sdkVersion = new BaseSdkVersion(context);
        else
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            sdkVersion = new Api5SdkVersion(context);
        else
            sdkVersion = new Api8SdkVersion(context);
        sdkVersion.setCookieStore(persistentCookieStore);
        return sdkVersion;
    }
}
