package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Bitmaps handed out for page renders, kept to be recycled when the screen goes. */
public class BitmapPool {
    private final List<Bitmap> bitmaps = new ArrayList<>();

    /** A bitmap of at least 1x1 pixels of the given size. */
    public synchronized Bitmap obtain(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmaps.add(bitmap);
        return bitmap;
    }

    public synchronized void clear() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
