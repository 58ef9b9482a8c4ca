package unnamed;

import android.graphics.Bitmap;

import com.vallenix.android.common.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A picture made smaller for uploading: at most 1280 px on its longer side, as a JPEG copy in the cache. */
public class ImageCompressor {
    private static final int MAX_SIZE = 1280;

    /** The compressed copy, or the file itself when it can't be read as a picture. */
    public static File compress(File source) {
        Bitmap bitmap = ImageUtils.decodeBitmap(source.getPath(), MAX_SIZE);
        if (bitmap == null) {
            return source;
        }
        File copy = new File(AppContextHolder.get().getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return copy;
        } catch (IOException e) {
            return source;
        }
    }
}
