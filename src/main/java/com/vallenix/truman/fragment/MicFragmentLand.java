package com.vallenix.truman.fragment;

import android.view.View;

/**
 * Landscape variant of the mic panel.
 */
public class MicFragmentLand extends MicFragment {

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        // The mic count is hidden in landscape.
        micCountView.setVisibility(View.GONE);
    }

    @Override
    protected void renderMicQueueArea() {
        super.renderMicQueueArea();
    }
}
