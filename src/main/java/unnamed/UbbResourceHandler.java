package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;

/**
 * Gives the question text viewer (UBB) the images its text points to, loaded by the app's
 * resource loader; null when one can't be had.
 */
public class UbbResourceHandler {
    private final UbbEnvironment.ResourceLoader loader;

    public UbbResourceHandler(UbbEnvironment.ResourceLoader loader) {
        this.loader = loader;
    }

    public Bitmap loadImage(String url) {
        try {
            byte[] bytes = loader.load(url);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            Log.w("UbbResourceHandler", "cannot load " + url, e);
            return null;
        }
    }
}
