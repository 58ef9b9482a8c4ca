package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Placement helpers for tab strips. */
public class TabLayoutUtils {

    private TabLayoutUtils() {
    }

    /** Puts the tab strip {@code offset} pixels below the top of its parent (under a title bar drawn over it). */
    public static void setTopOffset(View tabLayout, int offset) {
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = offset;
            tabLayout.setLayoutParams(params);
        }
    }
}
