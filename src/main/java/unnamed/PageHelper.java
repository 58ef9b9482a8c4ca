package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.view.WindowCompat;

/** The window of a screen that draws its own background under the status bar. */
public class PageHelper {

    /** Lays the screen's content out under the status bar ({@code header}: the view that takes its height; may be null). */
    public static void prepare(Activity activity, View header) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    /** Colours the status bar ({@code color} 0: transparent) over the screen's content. */
    public static void apply(Activity activity, int color, View header) {
        activity.getWindow().setStatusBarColor(color == 0 ? Color.TRANSPARENT : color);
    }
}
