/*
 * Bitmap transformation that delegates corner rounding to BitmapTransformUtils.roundedCorners with
 * a fixed radius. Its cache digest, equals and hashCode all depend on the radius alone, so
 * instances with the same radius are interchangeable.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A {@link BaseBitmapTransformation} that rounds all 4 corners of a Bitmap.
 */
public final class RoundedCornersTransformation extends BaseBitmapTransformation {
    /**
     * Fixed byte prefix fed to every digest, encoded with CacheKey.CHARSET.
     */
    public static final byte[] ID =
            "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CacheKey.CHARSET);

    public final int roundingRadius;

    /**
     * A constructor that accepts a rounding radius for the corners.
     *
     * @param roundingRadius must be greater than 0
     */
    public RoundedCornersTransformation(int roundingRadius) {
        // A radius of zero or less is rejected at construction.
        ArgumentChecks.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius is appended as 4 big-endian bytes, so radius 8 adds 00 00 00 08 and different
        // radii produce different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
    }

    @Override
    public Bitmap transform(
            @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {
        // outWidth and outHeight are ignored; only the source bitmap and the radius affect the
        // result.
        return BitmapTransformUtils.roundedCorners(pool, toTransform, roundingRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && roundingRadius == ((RoundedCornersTransformation) o).roundingRadius;
    }

    @Override
    public int hashCode() {
        // A fixed seed is combined with the radius hash, so equal radii always hash equally,
        // consistent with equals.
        return HashUtils.combine(
                -569625254,
                HashUtils.hash(roundingRadius));
    }
}
