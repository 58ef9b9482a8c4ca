package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saves pictures into the device's Pictures folder, where the gallery finds them. */
public final class ImageSaver {

    /** Gets the saved file's path, or null when it could not be saved. */
    public interface Callback {
        void onSaved(String path);
    }

    private ImageSaver() {
    }

    /** Saves {@code bitmap} as a JPEG; the file's path, or null when it could not be written. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[] {file.getPath()}, new String[] {"image/jpeg"}, null);
        return file.getPath();
    }

    /** Loads the image at {@code url} and saves it; {@code callback} gets the path on the main thread. */
    public static void saveImage(Context context, String url, Callback callback) {
        ImageLoader.getInstance().loadBitmap(url, bitmap -> callback.onSaved(bitmap == null ? null : saveBitmap(context, bitmap)));
    }
}
