package unnamed;

import java.io.File;

/**
 * Where the app's PDF downloads stand. A download is written to the file's ".download" sibling and
 * renamed to the file when it is complete, so a file whose sibling is there is still downloading.
 */
public class PdfDownloadCenter {
    public static final String PART_SUFFIX = ".download";
    private static final PdfDownloadCenter INSTANCE = new PdfDownloadCenter();
    private final Downloader downloader = new Downloader();

    public static PdfDownloadCenter getInstance() {
        return INSTANCE;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public static class Downloader {
        /** Whether the PDF from this url is still being downloaded into this file. */
        public boolean isDownloading(String url, File file) {
            return file != null && new File(file.getPath() + PART_SUFFIX).exists();
        }
    }
}
