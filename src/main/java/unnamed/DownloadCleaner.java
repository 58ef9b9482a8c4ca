package unnamed;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Deletes the study materials downloaded for the premium classes (the tasks' materials and the
 * episodes' handouts); they are downloaded again when opened.
 */
public class DownloadCleaner {

    public static void clearAll() {
        File files = Utils.getApp().getFilesDir();
        delete(new File(files, "jpb_material"));
        delete(new File(files, "ke_material"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
