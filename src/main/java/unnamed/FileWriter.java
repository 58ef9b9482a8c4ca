package unnamed;

import java.io.File;

/** Writes bytes to a file path (replacing what it held); false when it can't. */
public final class FileWriter {

    private FileWriter() {
    }

    public static boolean write(String path, byte[] bytes) {
        return FileUtils.writeBytes(new File(path), bytes);
    }
}
