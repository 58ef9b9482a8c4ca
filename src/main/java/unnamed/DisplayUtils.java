package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Sizes on the screen: dp/sp to pixels and back with the app's display metrics, the screen size,
 * the status bar height, and showing/hiding single views.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    private static DisplayMetrics metrics() {
        Context context = AppContextHolder.getContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    /** Pixels for {@code dp} density-independent pixels, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    /** Pixels for {@code sp} scaled pixels (the user's font scale included), rounded. */
    public static int sp2px(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    /** Density-independent pixels for {@code px} pixels, rounded. */
    public static int px2dp(float px) {
        return Math.round(px / metrics().density);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Height of the system status bar in pixels (0 when the system names none). */
    public static int getStatusBarHeight() {
        Context context = AppContextHolder.getContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Horizontal centre of {@code view} in screen coordinates, in pixels. */
    public static int position(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }

    /** The same padding on all four sides. */
    public static void applyPadding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
