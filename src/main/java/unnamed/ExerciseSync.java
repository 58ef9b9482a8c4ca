package unnamed;

/**
 * Brings the app's copy of an exercise in line with the server's: the kept copy is dropped, so the
 * next load reads the exercise from the server.
 */
public class ExerciseSync {
    private static final ExerciseSync INSTANCE = new ExerciseSync();

    public static ExerciseSync getInstance() {
        return INSTANCE;
    }

    public void sync(long exerciseId) {
        ExerciseRepository.getInstance().forget(exerciseId);
    }
}
