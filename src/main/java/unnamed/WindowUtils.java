package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The window's status bar and modes: laying the content under a transparent status bar, its colour,
 * dark or light status bar icons, translucent and full-screen windows, and the soft input mode.
 * The many names callers use for one action each go to one of the core members below.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    // ---- core members ----

    /** Lays the content out under a transparent status bar (edge to edge). */
    public static void immerse(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Undoes {@link #immerse}: the content is laid out below the status bar again. */
    public static void disableImmersive(Window window) {
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, true);
        }
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** {@code color} darkened by {@code alpha} (0 keeps it, 255 gives black) as the status bar colour. */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (activity == null) {
            return;
        }
        float keep = 1 - Math.max(0, Math.min(alpha, 255)) / 255f;
        int blended = Color.rgb(Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep));
        setStatusBarColor(activity.getWindow(), blended);
    }

    /** Dark status bar icons and text, for a light status bar background. */
    public static void setDarkIcons(Window window) {
        icons(window, true);
    }

    /** Light (white) status bar icons and text, for a dark status bar background. */
    public static void setLightIcons(Window window) {
        icons(window, false);
    }

    private static void icons(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }

    /** A translucent status bar laid over the content. */
    /** Keeps the window's content out of screenshots and the recent-apps preview, until cleared. */
    public static void addSecureFlag(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void clearSecureFlag(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void setTranslucent(Window window) {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Hides the status bar; the content takes the whole screen. */
    public static void setFullScreen(Window window) {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Lets the window extend past the screen's system bars. */
    public static void setLayoutNoLimit(Window window) {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /** The window resizes for the soft keyboard. */
    public static void setInputMode(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Back to the default soft input mode. */
    public static void resetInputMode(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        }
    }

    /** Whether the screen shows a navigation bar at the window's bottom or side. */
    public static boolean hasNavigationBar(Window window) {
        if (window == null) {
            return false;
        }
        View decor = window.getDecorView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decor);
        if (insets != null) {
            androidx.core.graphics.Insets nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            return nav.bottom > 0 || nav.left > 0 || nav.right > 0;
        }
        int id = decor.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && decor.getResources().getBoolean(id);
    }

    public static int getStatusBarHeight() {
        return DisplayUtils.getStatusBarHeight();
    }

    /**
     * The whole screen's size in pixels as the display is turned now (system bars included), or the
     * app's display metrics when no window manager is given.
     */
    public static ScreenSize getScreenSize(WindowManager windowManager) {
        if (windowManager == null) {
            return new ScreenSize(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.graphics.Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            return new ScreenSize(bounds.width(), bounds.height());
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return new ScreenSize(size.x, size.y);
    }

    // ---- the callers' other names ----

    public static void applyImmersive(Window w) { immerse(w); }
    public static void enableEdgeToEdge(Window w) { immerse(w); }
    public static void enableImmersive(Window w) { immerse(w); }
    public static void setImmersive(Window w) { immerse(w); }
    public static void makeTransparent(Window w) { immerse(w); }
    public static void setStatusBarTransparent(Window w) { immerse(w); }
    public static void setTransparentStatusBar(Window w) { immerse(w); }
    public static void setTransparent(Window w) { immerse(w); }
    public static void setupStatusBar(Window w) { immerse(w); }
    public static void configure(Window w) { immerse(w); }

    public static void setColor(Window w, int color) { setStatusBarColor(w, color); }

    public static void applyLightMode(Window w) { setDarkIcons(w); }
    public static void applyLightStatusBar(Window w) { setDarkIcons(w); }
    public static void setLightMode(Window w) { setDarkIcons(w); }
    public static void setLightStatusBar(Window w) { setDarkIcons(w); }
    public static void setDarkStatusBarIcons(Window w) { setDarkIcons(w); }
    public static void setDarkStatusBarText(Window w) { setDarkIcons(w); }
    public static void setStatusBarDarkFont(Window w) { setDarkIcons(w); }
    public static void setStatusBarLightMode(Window w) { setDarkIcons(w); }
    public static void setStatusBarTextStyle(Window w) { setDarkIcons(w); }
    public static void setStatusBarDarkIcons(Window w) { setDarkIcons(w); }
    public static void useDarkStatusIcons(Window w) { setDarkIcons(w); }
    public static void useLightStyle(Window w) { setDarkIcons(w); }

    public static void applyDarkMode(Window w) { setLightIcons(w); }
    public static void clearLightStatusBar(Window w) { setLightIcons(w); }
    public static void setDarkMode(Window w) { setLightIcons(w); }
    public static void setDarkStatusBar(Window w) { setLightIcons(w); }
    public static void setLightStatusBarIcons(Window w) { setLightIcons(w); }
    public static void setLightStatusBarText(Window w) { setLightIcons(w); }
    public static void setStatusBarLightFont(Window w) { setLightIcons(w); }
    public static void setStatusBarDarkMode(Window w) { setLightIcons(w); }
    public static void setStatusBarLightIcons(Window w) { setLightIcons(w); }
    public static void useWhiteStatusIcons(Window w) { setLightIcons(w); }
    public static void useDarkStyle(Window w) { setLightIcons(w); }

    public static void makeTranslucent(Window w) { setTranslucent(w); }
    public static void setTranslucentStatus(Window w) { setTranslucent(w); }
    public static void setTranslucentStatusBar(Window w) { setTranslucent(w); }
    public static void enableTranslucentStatusBar(Window w) { setTranslucent(w); }
    public static void setupTranslucent(Window w) { setTranslucent(w); }

    public static void applyFullScreen(Window w) { setFullScreen(w); }
    public static void fullScreen(Window w) { setFullScreen(w); }
    public static void transparentStatusBar(Window w) { immerse(w); }
    public static void configureFullscreen(Window w) { setFullScreen(w); }
    public static void enableFullScreen(Window w) { setFullScreen(w); }

    // ---- the callers' ItemViewHelper names ----

    public static void immersiveStatusBar(Window w) { immerse(w); }
    public static void applyWindow(Window w) { immerse(w); }
    public static void applyWindowStyle(Window w) { immerse(w); }
    public static void prepareWindow(Window w) { immerse(w); }
    public static void setFullscreenLayout(Window w) { immerse(w); }
    public static void setStatusBarDefault(Window w) { setDarkIcons(w); }
    public static void useDarkStatusBarIcons(Window w) { setDarkIcons(w); }
    public static void useLightStatusBarIcons(Window w) { setLightIcons(w); }

    /** Dark icons for a light status bar when {@code lightMode}, else light icons. */
    public static void setStatusBarLightMode(Window window, boolean lightMode) {
        icons(window, lightMode);
    }

    /** Shows the status bar again after {@link #setFullScreen}. */
    public static void clearFullScreen(Window window) {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Pads a title bar that lies under the status bar by the status bar height. */
    public static void addStatusBarPadding(View view) {
        ViewHelper.fitStatusBar(view);
    }

    public static void setTitleBarPadding(View view) {
        ViewHelper.fitStatusBar(view);
    }

    /** Reports the status bar height at the window's top (in pixels) each time the insets change. */
    public static void observeTopInset(Window window, java.util.function.Consumer<Integer> onTopInset) {
        if (window == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (v, insets) -> {
            onTopInset.accept(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top);
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
        ViewCompat.requestApplyInsets(window.getDecorView());
    }

    public static void immersive(Window w) { immerse(w); }

    /** The style over a page scrolled down under a light title bar: dark status bar icons. */
    public static void applyScrolledStyle(Window w) { setDarkIcons(w); }

    /** The style over a page at its top (a picture under the bar): light status bar icons. */
    public static void applyTopStyle(Window w) { setLightIcons(w); }

    public static void applyDefaultStyle(Window w) { applyTopStyle(w); }

    /**
     * A bottom sheet dialog: as wide as the screen at the bottom, over a clear background; full
     * screen also takes the whole height.
     */
    public static void setupDialog(Activity activity, android.app.Dialog dialog, boolean fullScreen) {
        Window window = dialog.getWindow();
        if (activity == null || window == null) {
            return;
        }
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        window.setGravity(android.view.Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
