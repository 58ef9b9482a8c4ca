package unnamed;

import android.app.Activity;
import android.os.Build;

import com.vallenix.android.common.R;

/**
 * Below API 23 (M) both methods return without touching the status bar. The two differ only in the
 * last argument, 0x88 versus 0.
 */
public class StatusBarHelper {

    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        WindowUtils.setStatusBarColor(activity, activity.getResources().getColor(R.color.title_bar_bg_default), 0x88);
    }

    public static void setDarkStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        WindowUtils.setStatusBarColor(activity, activity.getResources().getColor(R.color.title_bar_bg_default), 0);
    }
}
