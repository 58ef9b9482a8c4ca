package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours of the current theme. */
public final class ThemeResources {

    private ThemeResources() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
