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
}
