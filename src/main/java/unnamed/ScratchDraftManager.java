package unnamed;

/** The position of the question whose scratch draft is open; -1 for none. */
public class ScratchDraftManager {
    private static final ScratchDraftManager INSTANCE = new ScratchDraftManager();
    private int position = -1;

    public static ScratchDraftManager getInstance() {
        return INSTANCE;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
