package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sync of the pen's notes with the server: whether one runs, when the last one ended, and who
 * hears of a sync starting and finishing. {@link #pauseSync()} ends a running sync.
 */
public class NoteSyncManager {
    private static final NoteSyncManager INSTANCE = new NoteSyncManager();
    private final List<SyncListener> listeners = new CopyOnWriteArrayList<>();
    private boolean syncing;
    private long lastSyncTime;

    public static NoteSyncManager getInstance() {
        return INSTANCE;
    }

    public void addListener(SyncListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SyncListener listener) {
        listeners.remove(listener);
    }

    public boolean isSyncing() {
        return syncing;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void pauseSync() {
        if (syncing) {
            syncing = false;
            lastSyncTime = System.currentTimeMillis();
            for (SyncListener listener : listeners) {
                listener.onSyncFinish();
            }
        }
    }

    public abstract static class SyncListener {
        public void onSyncStart() {
        }

        public void onSyncFinish() {
        }
    }
}
