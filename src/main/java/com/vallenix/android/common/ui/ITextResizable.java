package com.vallenix.android.common.ui;

/** A view whose text follows the reader's chosen font size; containers pass a new size down to their children. */
public interface ITextResizable {

    void adjustFontSize(int fontSize);
}
