package unnamed;

import android.util.Log;

import com.vallenix.android.log.logback.ExternalMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's structured logs: {@link #logger} for records, {@link #debugLogger} and
 * {@link #errorLogger} by level. Records go to logcat and are kept (last 200) for upload.
 */
public class LogManager {
    public static final MarkerLogger logger = new MarkerLogger("app");
    public static final MarkerLogger debugLogger = new MarkerLogger("debug");
    public static final MarkerLogger errorLogger = new MarkerLogger("error");

    public static class MarkerLogger {
        private final String tag;
        private final List<String> records = new ArrayList<>();

        MarkerLogger(String tag) {
            this.tag = tag;
        }

        public void info(ExternalMarker marker, String message) {
            record(Log.INFO, marker, message);
        }

        public void debug(ExternalMarker marker, String message) {
            record(Log.DEBUG, marker, message);
        }

        public void error(ExternalMarker marker, String message) {
            record(Log.ERROR, marker, message);
        }

        public void warn(ExternalMarker marker, String message) {
            record(Log.WARN, marker, message);
        }

        private synchronized void record(int level, ExternalMarker marker, String message) {
            String line = marker + " " + message;
            Log.println(level, tag, line);
            records.add(line);
            if (records.size() > 200) {
                records.remove(0);
            }
        }

        public synchronized List<String> getRecords() {
            return new ArrayList<>(records);
        }
    }
}
