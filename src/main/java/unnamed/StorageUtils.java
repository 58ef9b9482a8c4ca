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
}
