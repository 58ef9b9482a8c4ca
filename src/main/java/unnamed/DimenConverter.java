package unnamed;

import android.content.res.Resources;

/** Density-independent pixels to pixels. */
public final class DimenConverter {
    private DimenConverter() {
    }

    public static int toPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
