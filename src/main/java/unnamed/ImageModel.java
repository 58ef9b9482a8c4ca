package unnamed;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/** The page pictures an exercise screen draws its smart-pen answers into, shared by its views and freed with the screen. */
public class ImageModel {

    private final Map<Object, Bitmap> bitmaps = new LinkedHashMap<>();

    public synchronized void clear() {
        for (Bitmap bitmap : bitmaps.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /** A new picture of this size (at least 1x1), freed with the others. */
    public synchronized Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmaps.put(bitmap, bitmap);
        return bitmap;
    }

    public void release() {
        clear();
    }
}
