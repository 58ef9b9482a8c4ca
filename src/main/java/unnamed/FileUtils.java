package unnamed;

import java.io.File;

/** Files. */
public class FileUtils {
    /** Deletes the file at this path, if there is one. */
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }
}
