package com.vallenix.android.module.video.data;

import android.graphics.Bitmap;

/** A decoded video frame and the rotation, in degrees, it is to be shown at. */
public class RotationBitmap {
    public final int rotation;
    public final Bitmap bitmap;

    public RotationBitmap(int rotation, Bitmap bitmap) {
        this.rotation = rotation;
        this.bitmap = bitmap;
    }

    /** The width as shown: a quarter turn swaps width and height. */
    public int getWidth() {
        return rotation % 180 != 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        return rotation % 180 != 0 ? bitmap.getWidth() : bitmap.getHeight();
    }
}
