package com.vallenix.android.uni.feature.pk.activity;

import android.view.View;

/**
 * Back button handler. It closes the page without setting a result.
 */
final class PKPositionSelectActivity$1 implements View.OnClickListener {
    private PKPositionSelectActivity activity;

    PKPositionSelectActivity$1(PKPositionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
