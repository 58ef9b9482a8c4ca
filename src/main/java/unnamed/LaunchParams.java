package unnamed;

/**
 * What an exercise screen was opened with, and so where its exercise comes from: a valid set of
 * parameters names an exercise to load or what to make a new one of.
 */
public abstract class LaunchParams implements ExerciseRepository {

    public abstract boolean isValid();
}
