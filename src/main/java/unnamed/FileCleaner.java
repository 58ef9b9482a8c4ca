package unnamed;

import java.io.File;

/** Sizes and deletes cached files and folders, with all they hold. */
public final class FileCleaner {

    private FileCleaner() {
    }

    /** A folder of cached data: a directory that is not hidden. */
    public static boolean isCacheDir(File dir) {
        return dir.isDirectory() && !dir.getName().startsWith(".");
    }

    /** Bytes of the file, or of every file under the folder; 0 when there is nothing. */
    public static long sizeOf(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
