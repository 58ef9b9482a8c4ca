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

    /** Writes the bytes to the file, making its folder; false when it can't. */
    public static boolean writeBytes(java.io.File file, byte[] bytes) {
        try {
            java.io.File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            java.nio.file.Files.write(file.toPath(), bytes);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
