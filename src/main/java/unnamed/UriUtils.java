package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** The file behind a picked item's uri: a file uri's path, or the media store's path of a content uri. */
public class UriUtils {
    public static File toFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            Context context = AppContextHolder.get();
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0));
                }
            }
        }
        return new File(uri.getPath());
    }

    public static File getFile(Uri uri) {
        return toFile(uri);
    }

    public static File resolve(Uri uri) {
        return toFile(uri);
    }

    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }
}
