package com.vallenix.android.uni.feature.pk.ui;

import android.view.View;

import unnamed.MkdsPrefs;

/**
 * Close button of the change-position tip.
 */
public final class PKHomeHeader$2 implements View.OnClickListener {
    public PKHomeHeader$2(PKHomeHeader pkHomeHeader) {
        this.header = pkHomeHeader;
    }

    private PKHomeHeader header;

    @Override
    public final void onClick(final View v) {
        // INVISIBLE, not GONE, so the tip still takes up its space and the header does not shift.
        header.changePositionTipContainer.setVisibility(View.INVISIBLE);
        MkdsPrefs.getInstance();
        MkdsPrefs.markTipClosed("tip.pk.change.position");
    }
}
