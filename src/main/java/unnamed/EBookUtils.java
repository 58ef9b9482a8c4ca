package unnamed;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where the e-book being read is kept: one file in the app's files, which {@link #prepare()} clears
 * before a book is downloaded and after it is read.
 */
public final class EBookUtils {

    public static final String SAVE_DIR = new File(Utils.getApp().getFilesDir(), "ebook/reading.pdf").getPath();

    private EBookUtils() {
    }

    public static void prepare() {
        File file = new File(SAVE_DIR);
        file.delete();
        new File(SAVE_DIR + ".download").delete();
        file.getParentFile().mkdirs();
    }
}
