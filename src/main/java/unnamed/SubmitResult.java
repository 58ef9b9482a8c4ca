package unnamed;

/** How a load or a hand-in went: state 0 while it runs, 1 when it succeeded, -1 when it failed. */
public class SubmitResult {

    public static final int RUNNING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = -1;

    private final int state;

    public SubmitResult(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isSuccess() {
        return state == SUCCESS;
    }
}
