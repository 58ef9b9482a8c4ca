package com.vallenix.android.ui.shadow;

import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The look the shadow views share: corners rounded by a few dp (the content is clipped to them) and
 * a small elevation, so the platform draws the shadow under the view's outline.
 */
final class ShadowOutline {

    static final float CORNER_DP = 6f;
    static final float ELEVATION_DP = 2f;

    private ShadowOutline() {
    }

    static void apply(View view) {
        final float corner = dp(view, CORNER_DP);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), corner);
            }
        });
        view.setClipToOutline(true);
        view.setElevation(dp(view, ELEVATION_DP));
    }

    private static float dp(View view, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
