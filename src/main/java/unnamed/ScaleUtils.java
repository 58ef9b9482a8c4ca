package unnamed;

import android.graphics.Point;

/** Sizes scaled to fit a box. */
public final class ScaleUtils {

    private ScaleUtils() {
    }

    /** {@code size} scaled, its ratio kept, to the largest that fits inside {@code box}. */
    public static Point fitInside(Point box, Point size) {
        if (size.x <= 0 || size.y <= 0) {
            return new Point(box);
        }
        float scale = Math.min(box.x / (float) size.x, box.y / (float) size.y);
        return new Point(Math.round(size.x * scale), Math.round(size.y * scale));
    }
}
