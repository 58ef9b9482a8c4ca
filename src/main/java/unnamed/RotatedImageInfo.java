/*
 * Abstract image metadata made of an image handle, a timestamp, a rotation in degrees and a
 * sensor-to-buffer matrix; create builds the concrete RotatedImageInfoValue, and subclasses supply
 * the getters.
 */
package unnamed;

import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.core.impl.utils.ExifData;

@RequiresApi(21)
public abstract class RotatedImageInfo implements ImageMetadata {
    public static ImageMetadata create(@NonNull ImageHandle image, long timestamp, int rotationDegrees, Matrix sensorToBufferTransform) {
        return new RotatedImageInfoValue(image, timestamp, rotationDegrees, sensorToBufferTransform);
    }

    /**
     * Writes only the rotation into EXIF, through getRotationDegrees, so the subclass's value
     * fills the orientation tag.
     */
    @Override
    public void populateExifData(@NonNull ExifData.Builder builder) {
        builder.setOrientationDegrees(getRotationDegrees());
    }

    @Override
    @NonNull
    public abstract ImageHandle getImage();

    @Override
    public abstract long getTimestamp();

    @Override
    public abstract int getRotationDegrees();

    @NonNull
    public abstract Matrix getSensorToBufferTransform();

    public RotatedImageInfo() {
    }
}
