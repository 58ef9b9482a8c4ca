package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files behind content addresses: a file address is its own path; a picked content address is
 * copied into the app's cache, so the caller can read it as a file.
 */
public final class FileProviderUtils {
    private FileProviderUtils() {
    }

    public static File uriToFile(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(Utils.getApp().getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }
}
