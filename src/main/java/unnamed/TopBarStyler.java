package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * Spaces a full-screen top bar: under the status bar in portrait, nothing above it in landscape;
 * the side spaces stay empty.
 */
public final class TopBarStyler {
    private TopBarStyler() {
    }

    public static void apply(Context context, View statusBarSpace, View leftSpace, View rightSpace) {
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        setSize(statusBarSpace, ViewGroup.LayoutParams.MATCH_PARENT, portrait ? statusBar : 0);
        setSize(leftSpace, 0, ViewGroup.LayoutParams.MATCH_PARENT);
        setSize(rightSpace, 0, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}
