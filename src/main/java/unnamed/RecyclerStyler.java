package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The plain look of the app's lists: no glow at the ends and no change animation of updated rows. */
public final class RecyclerStyler {
    private RecyclerStyler() {
    }

    public static void apply(RecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setItemAnimator(null);
    }
}
