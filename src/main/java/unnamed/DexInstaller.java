package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Makes the app's secondary dex files loadable before anything else runs. From Android 5 (API 21,
 * the app's minimum) the runtime loads every classes*.dex of the APK itself, so there is nothing
 * to install there; an older platform can't run the app and is reported.
 */
public class DexInstaller {
    private static boolean installed;

    public static synchronized void install(Context base) {
        if (installed) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw new IllegalStateException("API " + Build.VERSION.SDK_INT + " can't load the app's secondary dex files");
        }
        installed = true;
        Log.d("DexInstaller", "secondary dex loaded by the runtime (API " + Build.VERSION.SDK_INT + ") for "
                + base.getPackageName());
    }
}
