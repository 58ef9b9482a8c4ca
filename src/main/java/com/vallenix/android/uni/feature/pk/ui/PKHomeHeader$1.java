package com.vallenix.android.uni.feature.pk.ui;

import android.view.View;

/**
 * Click on the position area. Forwards to the header's listener and throws NullPointerException if
 * none is set.
 */
public final class PKHomeHeader$1 implements View.OnClickListener {
    public PKHomeHeader$1(PKHomeHeader pkHomeHeader) {
        this.header = pkHomeHeader;
    }

    private PKHomeHeader header;

    @Override
    public final void onClick(final View v) {
        header.listener.onPositionClick();
    }
}
