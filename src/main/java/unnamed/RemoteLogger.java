package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Log records for the server: kept in a bounded queue (the latest 500) until they are taken for
 * upload with {@link #drain()}. Disabled when the debug settings turn logging off.
 */
public class RemoteLogger extends LogWriter {
    private static final int MAX_QUEUED = 500;
    private static final RemoteLogger INSTANCE = new RemoteLogger();

    private final List<String> queue = new ArrayList<>();

    public static RemoteLogger getInstance() {
        return INSTANCE;
    }

    @Override
    protected synchronized void write(String line) {
        queue.add(line);
        if (queue.size() > MAX_QUEUED) {
            queue.remove(0);
        }
    }

    /** The queued records, oldest first; the queue is emptied. */
    public synchronized List<String> drain() {
        List<String> out = new ArrayList<>(queue);
        queue.clear();
        return out;
    }
}
