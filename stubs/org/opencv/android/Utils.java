// Stand-in for OpenCV's Android Utils (org.opencv, not in the build): Bitmap to Mat conversion.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

/** Conversions between Android bitmaps and matrices. */
public class Utils {
    /** Copies the bitmap's pixels into {@code mat} as RGBA, resizing it to the bitmap. */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgba[i * 4] = (byte) (p >> 16);
            rgba[i * 4 + 1] = (byte) (p >> 8);
            rgba[i * 4 + 2] = (byte) p;
            rgba[i * 4 + 3] = (byte) (p >>> 24);
        }
        mat.create(height, width);
        mat.put(0, 0, rgba);
    }
}
