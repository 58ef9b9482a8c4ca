package unnamed;

/**
 * Whether the exam features' first-use guides are on: they are, unless turned off for this
 * process (the app has no setting that turns them off).
 */
public class ExamSwitch {

    private static final ExamSwitch INSTANCE = new ExamSwitch();
    private volatile boolean enabled = true;

    public static ExamSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the home offers the PK entries: while the exam features are on. */
    public boolean isPkOpen() {
        return enabled;
    }
}
