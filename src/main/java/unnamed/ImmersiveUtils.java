package unnamed;

import android.view.View;
import android.view.Window;

/**
 * A screen whose content draws under a transparent status bar: the given bars move down by the
 * status bar's height so that nothing sits under it.
 */
public class ImmersiveUtils {

    private ImmersiveUtils() {
    }

    public static void setupImmersive(Window window, View... bars) {
        WindowUtils.setTransparent(window);
        int statusBar = statusBarHeight(window.getContext());
        for (View bar : bars) {
            if (bar != null) {
                bar.setPadding(bar.getPaddingLeft(), statusBar, bar.getPaddingRight(), bar.getPaddingBottom());
            }
        }
    }

    /** Content draws under the transparent status bar, with no bar moved down. */
    public static void apply(Window window) {
        setupImmersive(window);
    }

    private static int statusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
