package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * A destination of the app's log records; each record is headed by the {@link LogContext}. A
 * disabled writer drops what it is given.
 */
public abstract class LogWriter {
    private volatile boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Writes one record: a tag, an optional extra (may be null) and the message. */
    public void log(String tag, Object extra, String message) {
        if (!enabled) {
            return;
        }
        StringBuilder line = new StringBuilder();
        line.append(System.currentTimeMillis());
        for (Map.Entry<String, String> e : LogContext.getInstance().toMap().entrySet()) {
            line.append(' ').append(e.getKey()).append('=').append(e.getValue());
        }
        line.append(" [").append(tag).append(']');
        if (extra != null) {
            line.append(' ').append(extra);
        }
        line.append(' ').append(message);
        Log.i(tag, message);
        write(line.toString());
    }

    protected abstract void write(String line);
}
