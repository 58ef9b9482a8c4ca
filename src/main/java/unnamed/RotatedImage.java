package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** A bitmap turned by a multiple of 90 degrees: its size and the matrix that turns it, upright at (0, 0). */
public class RotatedImage {
    private Bitmap bitmap;
    private final int rotation;

    public RotatedImage(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = ((rotation % 360) + 360) % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isOrientationChanged() {
        return (rotation / 90) % 2 != 0;
    }

    public int getWidth() {
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /** Turns the bitmap about its centre, then moves the turned picture to (0, 0). */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
