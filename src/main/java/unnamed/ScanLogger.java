package unnamed;

/** Logs what a scanner read, with the scanner it came from ("HMS", "ZXing"). */
public final class ScanLogger {

    private static final String TAG = "scan";

    private ScanLogger() {
    }

    public static void log(String text, String scanner) {
        Logger.log(TAG, scanner + ": " + text);
    }
}
