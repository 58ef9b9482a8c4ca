package com.vallenix.android.common.ui.magic;

/**
 * A view made of several animated views.
 */
public interface IMagicGroup {

    IMagicView[] getMagics();
}
