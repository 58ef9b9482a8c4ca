package unnamed;

/** The exam the user practises now, as this device keeps it: the quiz of the course set. */
public final class LocalConfig {
    private static final LocalConfig INSTANCE = new LocalConfig();

    private LocalConfig() {
    }

    public static LocalConfig getInstance() {
        return INSTANCE;
    }

    /** The user's quiz in the chosen course set (0: none). */
    public int getQuizId() {
        return CourseManager.getInstance().getQuizId();
    }
}
