package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * The common set-up of the app's lists: no over-scroll glow, and rows that change in place are
 * redrawn without the cross-fade (so a refreshed row doesn't flicker).
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    public static void configure(RecyclerView recyclerView) {
        setup(recyclerView);
    }

    public static void setup(RecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }
}
