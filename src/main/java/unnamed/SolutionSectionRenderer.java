package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/** Puts a solution page's sections into its content, in order. */
public final class SolutionSectionRenderer {
    private SolutionSectionRenderer() {
    }

    public static void render(LinearLayout contentView, List<View> views) {
        contentView.removeAllViews();
        for (View view : views) {
            if (view != null) {
                contentView.addView(view);
            }
        }
    }

    /** The sections, then the footer last. */
    public static void renderWithFooter(LinearLayout contentView, List<View> views, View footer) {
        contentView.removeAllViews();
        for (View view : views) {
            if (view != null && view != footer) {
                contentView.addView(view);
            }
        }
        contentView.addView(footer);
    }
}
