package unnamed;

/**
 * The essay module's preferences: the smart exercise guide's "do not remind" flag.
 */
public class EssayPreferences {
    private static final EssayPreferences INSTANCE = new EssayPreferences();

    public static EssayPreferences getInstance() {
        return INSTANCE;
    }

    public void disableSmartExerciseGuide() {
        PrefHelper.putBoolean("essay", "exercise.smart.guide.disabled", Boolean.TRUE);
    }
}
