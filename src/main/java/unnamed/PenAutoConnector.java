package unnamed;

/**
 * Connects the bound pen while a pen screen asks for it: {@link #start()} tries at once and keeps the
 * pen service bound, {@link #stop()} ends the attempts, {@link #connectNow()} tries once, now.
 */
public class PenAutoConnector {
    private static final PenAutoConnector INSTANCE = new PenAutoConnector();
    private boolean running;

    public static PenAutoConnector getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (!running) {
            running = true;
            connectNow();
        }
    }

    public void stop() {
        running = false;
    }

    /** Binds the pen service, which connects the bound pen when it finds it. */
    public void connectNow() {
        if (PenStore.getBoundPen() != null) {
            PenManager.getInstance().connectService(AppContextHolder.get());
        }
    }
}
