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

    /** The window's background: the drawable given, or the theme's when null. */
    public static void applyWindowBackground(Activity activity, android.graphics.drawable.Drawable background) {
        if (background != null) {
            activity.getWindow().setBackgroundDrawable(background);
        }
    }

    /** The status bar's colour (0: transparent) over the view given (may be null). */
    public static void applyStatusBarColor(Activity activity, int color, android.view.View header) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Light status bar icons over a dark screen top. */
    public static void applyStatusBarStyle(Activity activity) {
        androidx.core.view.WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
    }
}
