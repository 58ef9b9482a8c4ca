package unnamed;

import java.io.File;

/** Checks on a file by its path; a null path is no file. */
public final class FileHelper {
    private FileHelper() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's size in bytes, 0 when it does not exist. */
    public static long length(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
