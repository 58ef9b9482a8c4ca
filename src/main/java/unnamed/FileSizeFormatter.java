package unnamed;

import java.util.Locale;

/** File sizes: bytes below 1 KB as "512B", then KB/MB/GB with one decimal ("1.5KB", "2.0MB"). */
public final class FileSizeFormatter {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    private FileSizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        double size = bytes;
        int unit = -1;
        do {
            size /= 1024;
            unit++;
        } while (size >= 1024 && unit < UNITS.length - 1);
        return String.format(Locale.US, "%.1f%s", size, UNITS[unit]);
    }
}
