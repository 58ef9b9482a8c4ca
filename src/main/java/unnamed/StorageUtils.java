package unnamed;

import android.os.Environment;
import android.os.StatFs;

/** The device's storage. */
public class StorageUtils {
    /** Bytes free for the app on the storage its files are on. */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(AppContextHolder.get().getFilesDir().getPath());
        return stat.getAvailableBytes();
    }

    /** Where the app keeps the photos it takes. */
    public static java.io.File getImageDir() {
        java.io.File dir = new java.io.File(AppContextHolder.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photos");
        dir.mkdirs();
        return dir;
    }
}
