package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** Lays out a question page's content. */
public final class ContentLayoutUtils {
    private ContentLayoutUtils() {
    }

    /** Puts the view at the top of the content. */
    public static void addHeader(LinearLayout contentView, View header) {
        contentView.addView(header, 0);
    }
}
