package unnamed;

import android.net.Uri;

import java.io.File;

/** The uri under which a file of the app is handed to another app. */
public final class FileUriHelper {
    private FileUriHelper() {
    }

    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }
}
