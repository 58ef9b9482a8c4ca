package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Hands a user-action log (page, event, user, time, what was clicked and its signed check code)
 * to the app's statistics; the statistics service is not part of this app, so it is written to the
 * device log.
 */
public class LogSender {
    private static final LogSender INSTANCE = new LogSender();

    public static LogSender getInstance() {
        return INSTANCE;
    }

    public void send(String url, Map<String, String> values, String checkCode) {
        Log.i("LogSender", (url == null ? "" : url) + " " + values + " checkcode=" + checkCode);
    }
}
