// Stand-in for CameraX (androidx.camera; only 1.5.x/1.6.x are served, which pull newer androidx and Kotlin 2): the Exif tags written into a captured image.
package androidx.camera.core.impl.utils;

/** Exif data of a captured image (here, its orientation). */
public class ExifData {
    private final int orientationDegrees;

    ExifData(int orientationDegrees) {
        this.orientationDegrees = orientationDegrees;
    }

    /** Clockwise rotation, 0/90/180/270. */
    public int getOrientationDegrees() {
        return orientationDegrees;
    }

    /** Collects the Exif values of an image. */
    public static class Builder {
        private int orientationDegrees;

        /** Records the image's rotation; other values than 0/90/180/270 are rounded to the nearest quarter turn. */
        public Builder setOrientationDegrees(int degrees) {
            int normalized = ((degrees % 360) + 360) % 360;
            orientationDegrees = (Math.round(normalized / 90f) * 90) % 360;
            return this;
        }

        public ExifData build() {
            return new ExifData(orientationDegrees);
        }
    }
}
