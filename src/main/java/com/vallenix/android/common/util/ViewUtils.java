package com.vallenix.android.common.util;

import android.view.View;

/**
 * Showing a view as disabled (faded) or enabled.
 */
public class ViewUtils {

    private static final float ALPHA_DISABLED = 0.3f;

    private ViewUtils() {
    }

    public static void setAlphaDisabled(View view) {
        view.setAlpha(ALPHA_DISABLED);
    }

    public static void setAlphaEnabled(View view) {
        view.setAlpha(1f);
    }
}
