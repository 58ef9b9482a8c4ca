package com.vallenix.android.common.ui.magic;

import android.view.View;

/**
 * A view that shows its content with an animation ("magic") once it is scrolled into sight.
 */
public interface IMagicView {

    View getView();

    /** The view holds content it has not animated in yet. */
    boolean needMagic();

    /** Animates the pending content in. */
    void startMagic();

    /** How many pixels before the view comes into sight its animation starts. */
    int showMagicEarly();
}
