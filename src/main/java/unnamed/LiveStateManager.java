package unnamed;

/**
 * The live classroom the user is in, if any: while one is living, no other episode opens. The live
 * screens enter and leave it.
 */
public final class LiveStateManager {
    private static final LiveStateManager INSTANCE = new LiveStateManager();
    private Object liveRoom;
    private boolean living;

    private LiveStateManager() {
    }

    public static LiveStateManager getInstance() {
        return INSTANCE;
    }

    /** The room of the live lecture the user is in, or null. */
    public Object getLiveRoom() {
        return liveRoom;
    }

    public boolean isLiving() {
        return living;
    }
}
