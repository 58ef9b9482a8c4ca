package unnamed;

/** Whether the home's entries are to be loaded again the next time the home shows. */
public class HomeEntryManager {

    private static final HomeEntryManager INSTANCE = new HomeEntryManager();
    private volatile boolean refreshNeeded;

    public static HomeEntryManager getInstance() {
        return INSTANCE;
    }

    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }
}
