package unnamed;

/** Whether the home screen is paused; the home screen clears it on each resume. */
public final class PauseState {
    private static volatile boolean paused;

    private PauseState() {
    }

    public static void setPaused(boolean value) {
        paused = value;
    }
}
