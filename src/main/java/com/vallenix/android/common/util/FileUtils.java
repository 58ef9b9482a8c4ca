package com.vallenix.android.common.util;

import java.io.File;
import java.io.IOException;

/** Small file helpers: make folders, make a file with its folders, delete a file or a whole folder. */
public class FileUtils {

    private FileUtils() {
    }

    /** Makes the folder and its parents when it does not exist yet. */
    public static void mkdirIfNeed(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Makes an empty file, with its parent folders; a file already there is kept. */
    public static boolean createNewFile(File file) throws IOException {
        mkdirIfNeed(file.getParentFile());
        return file.createNewFile();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
