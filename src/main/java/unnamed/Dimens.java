package unnamed;

import android.content.res.Resources;

/**
 * The app's standard spacings in pixels of this screen (from dp with the system's density):
 * padding around dialog content and list items.
 */
public class Dimens {
    private static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static final int PADDING_SMALL = dp(5);
    public static final int DEFAULT_PADDING = dp(10);
    public static final int PADDING_LARGE = dp(15);
    public static final int horizontalPadding = dp(20);
    public static final int verticalPadding = dp(15);
}
