package com.vallenix.android.module.ocr.base.ui.crop;

import android.graphics.Rect;

/** The frame to crop: a rectangle in the (rotated) image's own pixels. */
public class HighlightView {
    public final Rect cropRect;

    public HighlightView(Rect cropRect) {
        this.cropRect = cropRect;
    }
}
