package unnamed;

/** What the app keeps of the server's clock: how far it is ahead of this device's (0 until known). */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private long timeOffset;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public long getTimeOffset() {
        return timeOffset;
    }
}
