package unnamed;

import android.content.res.Resources;

/** Density-independent pixels to pixels. */
public final class DimenConverter {
    private DimenConverter() {
    }

    /** The older name of {@link #toPx(float)}. */
    public static int dpToPx(float dp) {
        return toPx(dp);
    }

    public static int toPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
