package com.vallenix.android.uni.feature.pk.ui;

import android.view.View;

/**
 * Click on start PK. Forwards to the listener, which must be non-null.
 */
public final class PKHomeHeader$4 implements View.OnClickListener {
    public PKHomeHeader$4(PKHomeHeader pkHomeHeader) {
        this.header = pkHomeHeader;
    }

    private PKHomeHeader header;

    @Override
    public final void onClick(final View v) {
        header.listener.onStartPkClick();
    }
}
